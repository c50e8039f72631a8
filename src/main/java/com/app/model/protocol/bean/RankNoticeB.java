/*
 * Holds a ranking notice: a title, a URL and a nested ContentInfo with the rank details.
 * ContentInfo keeps the rank as an int and its other ticket and rank values as ready-made text. A
 * UI can show them directly, while comparisons use the int. All members are plain accessors with
 * no derived values.
 */
package com.app.model.protocol.bean;

public class RankNoticeB {

    private String title;
    private String url;
    /**
     * Nested detail object. It stays null until a caller sets it, so readers should check before
     * they call its getters.
     */
    private ContentInfo rank_info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ContentInfo getRank_info() {
        return rank_info;
    }

    public void setRank_info(ContentInfo rank_info) {
        this.rank_info = rank_info;
    }

    /**
     * Static nested class, so it can be built without an outer RankNoticeB instance, for example
     * by a reflective deserializer.
     */
    public static class ContentInfo {


        /**
         * List kind kept as a string. Its possible values are not listed in this class.
         */
        private String list_type;
        /**
         * The only numeric rank field, so it is the one to use for comparisons. The *_text fields
         * are for display.
         */
        private int current_rank_num;
        private String name;
        /**
         * Current and previous rank and ticket values are held as text, returned exactly as set.
         */
        private String current_ticket_num_text;
        private String current_rank_text;
        private String last_rank_text;
        private String last_ticket_num_text;

        public void setList_type(String list_type) {
            this.list_type = list_type;
        }

        public String getList_type() {
            return list_type;
        }

        public int getCurrent_rank_num() {
            return current_rank_num;
        }

        public void setCurrent_rank_num(int current_rank_num) {
            this.current_rank_num = current_rank_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCurrent_ticket_num_text() {
            return current_ticket_num_text;
        }

        public void setCurrent_ticket_num_text(String current_ticket_num_text) {
            this.current_ticket_num_text = current_ticket_num_text;
        }

        public String getCurrent_rank_text() {
            return current_rank_text;
        }

        public void setCurrent_rank_text(String current_rank_text) {
            this.current_rank_text = current_rank_text;
        }

        public String getLast_rank_text() {
            return last_rank_text;
        }

        public void setLast_rank_text(String last_rank_text) {
            this.last_rank_text = last_rank_text;
        }

        public String getLast_ticket_num_text() {
            return last_ticket_num_text;
        }

        public void setLast_ticket_num_text(String last_ticket_num_text) {
            this.last_ticket_num_text = last_ticket_num_text;
        }
    }
}
