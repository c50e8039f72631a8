/*
 * Lists the device's SMS messages once the requested permissions are granted. On grant,
 * loadSmsMessages queries the SMS content provider and copies each row's body, address and creator
 * into maps in smsList. Only after that is a SmsAdapter attached with that same list. SmsAdapter
 * binds the address, content and person entries of each map to SmsViewHolder's three text views.
 * On denial nothing is loaded and no adapter is set.
 */
package com.app.activity;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.utils.PermissionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSRecorderActivity extends YWBaseActivity {
    private RecyclerView recyclerView;
    /**
     * Filled by loadSmsMessages and handed to SmsAdapter by reference, so both work on the same
     * entries.
     */
    private List<Map<String,Object>> smsList = new ArrayList<Map<String,Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_recorder);
        setTitle("短信记录");
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inside onGranted the data is loaded before the adapter is set, so the first layout
        // already has every row.
        PermissionRequest.from(this)
                .permissions(Manifest.permission.READ_CALL_LOG,Manifest.permission.READ_SMS)
                .callback(new PermissionRequest.PermissionListener() {
                    @Override
                    public void onGranted() {
                        loadSmsMessages();
                        recyclerView.setAdapter(new SmsAdapter(smsList));
                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();
    }

    private void loadSmsMessages() {
        String SMS_URI = "content://sms/";
        Uri uri = Uri.parse(SMS_URI);
        // The cursor reads below use indices in this projection's order: 0 _id, 1 address, 2 body,
        // 3 date, 4 type, 5 creator.
        String[] projection = new String[]{"_id","address","body","date","type", "creator"};
        Cursor cur = getContentResolver().query(uri, projection, null, null ,null);

        // A null cursor or zero rows leaves smsList empty; the close below runs for both the empty
        // and non-empty cases.
        if (cur != null && cur.getCount() > 0) {
            while (cur.moveToNext()) {
                Map<String,Object> sms = new HashMap<String,Object>();

                int id = cur.getInt(0);
                String phone = cur.getString(1);
                String body = cur.getString(2);
                String date = cur.getString(3);
                int type = cur.getInt(4);
                String pName = cur.getString(5);

                // Map keys differ from the column names: body goes under "content" and creator
                // under "person", matching the keys onBindViewHolder reads.
                sms.put("content", body);
                sms.put("address", phone);
                sms.put("person", pName);
                smsList.add(sms);
            }
        }
        if (cur != null) {
            cur.close();
        }
    }

    class SmsAdapter extends RecyclerView.Adapter<SmsViewHolder> {
        /**
         * The constructor replaces this empty list with its argument, and getItemCount reports 0
         * rows if that argument was null.
         */
        private List<Map<String, Object>> smsList = new ArrayList<Map<String, Object>>();

        public SmsAdapter(List<Map<String, Object>> smsList) {
            this.smsList = smsList;
        }

        @Override
        public SmsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SmsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sms_recorder, parent, false));
        }

        @Override
        public void onBindViewHolder(SmsViewHolder holder, int position) {
            // Keys must match those written in loadSmsMessages, because a missing key gives null
            // text.
            holder.nameView.setText((String) smsList.get(position).get("address"));
            holder.contentView.setText((String) smsList.get(position).get("content"));
            holder.personView.setText((String) smsList.get(position).get("person"));
        }

        @Override
        public int getItemCount() {
            if (smsList == null) {
                return 0;
            }
            return smsList.size();
        }
    }

    /**
     * Looks up the three text views once per inflated row, so binding reuses them instead of
     * searching the row again.
     */
    class SmsViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView contentView;
        private TextView personView;

        public SmsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
            personView = itemView.findViewById(R.id.tv_person);
        }
    }
}
