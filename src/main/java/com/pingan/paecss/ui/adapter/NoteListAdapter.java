/*
 * Feeds a list of Note records to a ListView, and each row shows the user's last name, the note
 * date and the note text. The row count is stored apart from the data in mCount and set through
 * setCount whenever the list is replaced or extended. getCount therefore reflects the size at the
 * last constructor, setData or setDataTag call, and getView indexes listContent up to that count.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.oppty.Note;

import java.util.ArrayList;

/** 
 *PACKAGE_NAME：com.pingan.paecss.ui.adapter
 *FILE_NAME：NoteListAdapter.java
 *comments：备注信息的adpater
 */

public class NoteListAdapter extends BaseAdapter {

	/** Context **/
	private final Context context;

	/** 商机备注数据 **/
	private ArrayList<Note> listContent;

	/**
	 * Cached row count that is not recomputed from listContent, so direct edits to the list
	 * returned by getData stay hidden until setCount runs again.
	 */
	private int mCount;

	public NoteListAdapter(Context context, ArrayList<Note> listData) {
		this.context = context;
		this.listContent = listData;
		// listData must not be null, because its size is read here.
		setCount(listData.size());
	}

	public void setData(ArrayList<Note> addData) {
		this.listContent = addData;
		setCount(listContent.size());
		notifyDataSetChanged();
	}

	public void setDataTag(ArrayList<Note> addData, boolean tag) {
		if (listContent == null && listContent.size() == 0) {
			listContent = addData;
		} else {
			listContent.addAll(addData);
		}
		// The count is refreshed after the merge so that appended notes become rows; the tag flag
		// is not read.
		setCount(listContent.size());
		notifyDataSetChanged();
	}

	public ArrayList<Note> getData() {
		return this.listContent;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed here; the Note for a row is reached through
		// getData().get(position).
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates only when nothing is recycled; a recycled view's tag already holds its three
		// text views.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.note_liste_item, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.note_list_item_name);
			holder.tvDatetime = (TextView) convertView
					.findViewById(R.id.note_list_item_datetime);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.note_list_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call, so a recycled row never keeps text from another
		// note.
		holder.tvName.setText(listContent.get(position).getUserLastName());
		holder.tvDatetime.setText(listContent.get(position).getNoteDate());
		holder.tvContent.setText(listContent.get(position).getNote());
		return convertView;
	}

	class ViewHolder {

		public TextView tvName;
		public TextView tvDatetime;
		public TextView tvContent;

	}

}
