/*
 * Fills the spinner's rows with each CustemObject's data and marks the row at mSelectItem as
 * selected.
 */
package com.ralvevik.nngjs.view.spaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevik.nngjs.R;

/**
 * Spinner rows that show each CustemObject's data; the selected row is marked.
 */
public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {

    public CustemSpinerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once and their TextView is kept in a ViewHolder tag, so recycled rows
        // skip the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.views_spiner_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.views_spiner_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTextView.setText(getItem(pos).data);
        // Set on each bind, since a recycled row may carry the selected state of another position.
        viewHolder.mTextView.setSelected(pos == mSelectItem);
        return convertView;
    }

    static class ViewHolder {
        TextView mTextView;
    }
}
