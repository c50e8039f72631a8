/*
 * Holds one song record for the local "music" table through ORMLite and sorts songs by their
 * down_at value. The column-name constants feed the @DatabaseField annotations, so a rename there
 * changes the stored column. Only annotated fields are saved. albumId, download_position, add and
 * needRefreshProgress live in memory only and are lost when a row is reloaded. Equality goes by
 * id, while ordering goes by down_at alone.
 */
package com.app.model.protocol.bean;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Binds the class to the "music" table, so any DAO built for Music reads and writes rows there.
 */
@DatabaseTable(tableName = "music")
public class Music implements Comparable<Music> {

    /**
     * Column names shared by the annotations below and by any query that names a column, so both
     * stay in step when one is changed.
     */
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_MUSICNAME = "music_name";
    public static final String COLUMNNAME_SINGER = "singer_name";
    public static final String COLUMNNAME_USERNAME = "user_name";
    public static final String COLUMNNAME_SIZE = "file_size";
    public static final String COLUMNNAME_LOCAL_URL = "file_local_url";
    public static final String COLUMNNAME_URL = "file_url";
    public static final String COLUMNNAME_DURATION = "duration";
    public static final String COLUMNNAME_USERID = "user_id";
    public static final String COLUMNNAME_TYPE = "type";

    public static int STATE_DOWNLOAD_IDLE = 0;
    public static int STATE_DOWNLOAD_PROGRESS = 1;
    public static int STATE_DOWNLOAD_PAUSE = 2;
    public static int STATE_DOWNLOAD_COMPLETE = 3;


    /**
     * id is the primary key and is not generated. The caller must set it before a save, or rows
     * collide on the default 0. useGetSet makes ORMLite go through getId and setId instead of the
     * field.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, id = true, useGetSet = true)
    private int id;
    @DatabaseField(columnName = COLUMNNAME_MUSICNAME)
    private String name;
    @DatabaseField(columnName = COLUMNNAME_SINGER)
    private String singer_name;
    @DatabaseField(columnName = COLUMNNAME_USERNAME)
    private String user_name;
    @DatabaseField(columnName = COLUMNNAME_SIZE)
    private String file_size;
    @DatabaseField(columnName = COLUMNNAME_LOCAL_URL)
    private String file_local_url;
    @DatabaseField(columnName = COLUMNNAME_URL)
    private String file_url;
    /**
     * Play length as a long. Its unit is not fixed anywhere in this class.
     */
    @DatabaseField(columnName = COLUMNNAME_DURATION)
    private long duration;// 播放时长
    @DatabaseField(columnName = COLUMNNAME_USERID)
    private int user_id;
    @DatabaseField(columnName = COLUMNNAME_TYPE)
    private int type;

    private long albumId;// 专辑ID

    /**
     * Saved under the column name "state", since the annotation gives no columnName. Its values
     * follow the STATE_DOWNLOAD_* numbers 0 to 3.
     */
    @DatabaseField
    private int state;

    /**
     * Saved under "down_at". It is the sole key that compareTo orders by.
     */
    @DatabaseField
    private long down_at;

    // 下载进度
    private long download_position;

    /**
     * In-memory flag only, not saved to the table.
     */
    private boolean add;

    /**
     * In-memory only and starts at 0. Nothing in this class reads it.
     */
    private long needRefreshProgress=0;


    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public long getDownload_position() {
        return download_position;
    }

    public void setDownload_position(long download_position) {
        this.download_position = download_position;
    }


    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }


    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_local_url() {
        return file_local_url;
    }

    public void setFile_local_url(String file_local_url) {
        this.file_local_url = file_local_url;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public int getType() {
        return type;
    }

    public long getDown_at() {
        return down_at;
    }

    public void setDown_at(long down_at) {
        this.down_at = down_at;
    }

    public long getNeedRefreshProgress() {
        return needRefreshProgress;
    }

    public void setNeedRefreshProgress(long needRefreshProgress) {
        this.needRefreshProgress = needRefreshProgress;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Orders songs ascending by down_at, so sorting puts the lowest down_at first. Example:
     * this.down_at = 5 and music.down_at = 8 returns -1, so this song sorts first. Two songs with
     * the same down_at compare as 0 even when their ids differ.
     */
    @Override
    public int compareTo(@NonNull Music music) {
        if (music.down_at > getDown_at()) {
            return -1;
        }
        if (music.down_at == getDown_at()) {
            return 0;
        }
        return 1;

    }

    /**
     * Two songs are equal when their ids match. Name, URL and every other field are ignored. A
     * null argument returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        Music mMusic = (Music) o;

        return (getId() == mMusic.getId());
    }

    /**
     * Codes stored in the type column: 0 for a local song, 1 for an online song, 2 for LOCAL_ADD.
     */
    public interface Type {
        int LOCAL = 0;// 本地歌曲
        int ONLINE = 1;//在线歌曲
        int LOCAL_ADD = 2;
    }
}
