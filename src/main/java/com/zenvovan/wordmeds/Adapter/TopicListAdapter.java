/*
 * Shows one text row per TopicName, using the list's size as the row count and the topic's name as
 * each row's text.
 */
package com.zenvovan.wordmeds.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvovan.wordmeds.Module.TopicName;
import com.zenvovan.wordmeds.R;

import java.util.ArrayList;

public class TopicListAdapter extends BaseAdapter {

    Context context;
    TextView textTopic;
    /**
     * The constructor replaces this empty list with the caller's list. It keeps that list itself,
     * not a copy.
     */
    ArrayList<TopicName> topicNames = new ArrayList<>();


    public TopicListAdapter(Context context, ArrayList<TopicName> topicNames){

        this.context = context;
        this.topicNames = topicNames;

    }

    @Override
    public int getCount() {
        return topicNames.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row and ignores convertView. textTopic is overwritten every
        // time, so it refers to the last row bound.
        View view=mInflater.inflate(R.layout.topic_list_item,null);
        textTopic = (TextView)view.findViewById(R.id.textTopicName);

        TopicName topicName = topicNames.get(position);
        textTopic.setText(topicName.getTopicName());

        return view;
    }
}
