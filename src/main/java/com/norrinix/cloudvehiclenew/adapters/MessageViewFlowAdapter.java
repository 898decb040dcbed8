/*
 * Supplies an endlessly cycling strip of message texts, folding every position onto the message
 * list by modulo. Tapping a cell looks the message up by id in the local store, sets its status to
 * 1 and saves it. It then hands the list entry to MessagePageLogicHelper to act on.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.message.MessagePageLogicHelper;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.daos.MessageInfoDao;
import com.norrinix.cloudvehiclenew.models.message.MessageInfo;

import java.util.List;

public class MessageViewFlowAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MessageInfo> messageInfos;

    public MessageViewFlowAdapter(Context context, List<MessageInfo> messageInfos, DbHelper mDbHelper) {
        super();
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messageInfos = messageInfos;
    }

    @Override
    public int getCount() {
        // The count is always Integer.MAX_VALUE, so the list must hold at least one message, since
        // every position is taken modulo its size.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_viewflow_item, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.msg_content);
        // For example, two messages and position 5 give 5 % 2 = 1, the second message.
        tv.setText(messageInfos.get(position % messageInfos.size()).getMessageContent());

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new MessageInfoDao is made on each tap. The stored copy, not the list entry,
                // is the one marked and updated. A message not found in the store is skipped.
                MessageInfoDao messageDao = new MessageInfoDao(mContext);
                MessageInfo messageInfo = messageDao.getMessageById(messageInfos.get(position % messageInfos.size()).getId());
                if(messageInfo != null) {
                    messageInfo.setMessageStatus(1);
                    messageDao.update(messageInfo);
                }

                if(messageInfos.get(position % messageInfos.size()) != null) {
                    // The entry is fetched again at click time with the same modulo mapping used
                    // when the text was set.
                    MessagePageLogicHelper.execute(mContext, messageInfos.get(position % messageInfos.size()));
                } else {
                    Toast.makeText(mContext, "抱歉，解析消息失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

}
