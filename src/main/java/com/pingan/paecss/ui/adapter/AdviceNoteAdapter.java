/*
 * Shows AdviceNote entries as rows with a notice number, client name, creation date and an amount,
 * plus a check box on each row. The amount is prefixed by the text StringUtils.parseCurrencyCode
 * gives for the currency code. Checked rows are recorded in checkItems, which holds an entry only
 * while a box is checked. Instead of recycling convertView, getView keeps one view per position in
 * itemViews, so each check box keeps its own state across scrolling; clearDataList empties the
 * list, the checks and the views together.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.AdviceNote;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdviceNoteAdapter extends BaseAdapter {

	/**
	 * Notes to show; null until the first setDataSource, and a null list reads as zero rows.
	 */
	public ArrayList<AdviceNote> adviceNoteList;
	private LayoutInflater inflater;
	private final Context context;
	/**
	 * Maps the position of each checked row to true; unchecking removes the key rather than
	 * storing false.
	 */
	public HashMap<Integer, Boolean> checkItems = new HashMap<Integer, Boolean>();
	/**
	 * One view per position, kept until clearDataList empties it.
	 */
	private final HashMap<Integer, View> itemViews = new HashMap<Integer, View>();

	public AdviceNoteAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return adviceNoteList != null ? adviceNoteList.size() : 0;
	}

	@Override
	public Object getItem(int item) {
		return adviceNoteList == null ? null : adviceNoteList.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View conView, ViewGroup parent) {

		// 每个位置缓存自己的视图，不复用 convertView
		View view = itemViews.get(position);
		
		// The first request for a position inflates its view and keeps it for later calls.
		if (view == null) {
			view = inflater.inflate(R.layout.advice_note_list_item_layout, null);
			itemViews.put(position, view);
		}

		// getCount is zero while the list is null, so any position reaching here lies inside the
		// list.
		AdviceNote adviceNote = adviceNoteList.get(position);

		if (adviceNote != null) {

			TextView adviceNoteID = (TextView) view.findViewById(R.id.advice_note_id_textview);
			adviceNoteID.setText(adviceNote.getNoticeNo());
			TextView applicant = (TextView) view.findViewById(R.id.advice_note_applicant_textview);
			applicant.setText(adviceNote.getClientName());
			TextView applyTime = (TextView) view.findViewById(R.id.advice_note_time_textview);
			applyTime.setText(adviceNote.getNoticeCreateDate());
			String currencyCode = adviceNote.getCurrencyCode();
			TextView moneyTextView = (TextView) view.findViewById(R.id.advice_note_money_textview);
			moneyTextView.setText(StringUtils.parseCurrencyCode(currencyCode)+ adviceNote.getColiectAmount());

		}

		CheckBox noteCheckBox = (CheckBox) view.findViewById(R.id.advice_note_checkbox);
		// The listener is reattached on each call; it adds the position when checked and drops it
		// when unchecked, e.g. checking rows 0 and 2 leaves keys 0 and 2.
		noteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (!checkItems.containsKey(position)) {
						checkItems.put(position, isChecked);
					}

				} else {

					if (checkItems.containsKey(position)) {
						checkItems.remove(position);
					}
				}

			}

		});

		// Restores a recorded check; a row with no entry needs no reset because its view is never
		// shown for another position.
		if (checkItems.size()>0 && checkItems.get(position) != null) {

			boolean flag = checkItems.get(position);
			CheckBox box = (CheckBox) view
					.findViewById(R.id.advice_note_checkbox);
			box.setChecked(flag);

		}

		return view;
	}

	@Override
	public boolean isEmpty() {
		if (adviceNoteList == null || adviceNoteList.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The first call adopts datasource as the list; later calls append to it, so pages accumulate
	 * until clearDataList.
	 */
	public void setDataSource(ArrayList<AdviceNote> datasource) {
		if (adviceNoteList == null) {
			this.adviceNoteList = datasource;
		} else {
			adviceNoteList.addAll(datasource);
		}
		notifyDataSetChanged();
	}

	public void clearDataList() {
		if (adviceNoteList != null) {
			adviceNoteList.clear();
			checkItems.clear();
			itemViews.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the whole map; each row takes its checked state from the new map on its next
	 * getView.
	 */
	public void setCheckedItems(HashMap<Integer, Boolean> checkedItems) {
		this.checkItems = checkedItems;
	}

	public HashMap<Integer, Boolean> getCheckedItems() {
		return checkItems;
	}

}
