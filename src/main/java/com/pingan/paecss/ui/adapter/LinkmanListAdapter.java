/*
 * Lists contacts grouped by the first letter of their pinyin name, with a selection icon per row
 * in multi-select mode. Rows sharing a first letter get one letter header, shown on the first row
 * of each run. The grouping therefore holds only when the list is sorted as addLinkManList sorts
 * it; setmData and bindDataList keep the order they are given. getPositionForSection maps a letter
 * to the first row starting with it, as SectionIndexer asks.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class LinkmanListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Starts as an empty list. setmData may set it to null, which getCount, isEmpty and
     * getLinkmanDataItem allow for.
     */
    public ArrayList<Contact> mLinkManList;
    private final Context mContex;
    private final LayoutInflater mInflater;
    /**
     * Fixed at construction; it decides whether the selection icon is shown at all.
     */
    private final boolean isMultiSelect;
    public TextView t3;
    public TextView title;

    public LinkmanListAdapter(Context context, boolean isMultiSelect) {   	
        mLinkManList = new ArrayList<Contact>();
        mContex = context;
        this.isMultiSelect = isMultiSelect;
        mInflater = (LayoutInflater) mContex
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list is ignored and the current rows stay. The listView argument is not used.
     */
    public void bindDataList(ArrayList<Contact> data, ListView listView) {
        if (data != null) {
        	mLinkManList = data;
            notifyDataSetChanged();
        }
    }

    public void setmData(ArrayList<Contact> mLinkmanList) {
        this.mLinkManList = mLinkmanList;
        notifyDataSetChanged();
    }

    public int getCount() {
    	if(mLinkManList != null){
    		return mLinkManList.size();
    	}else{
    		return 0;
    	}
    }

    public Object getItem(int position) {
        return mLinkManList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Read from the Contact before the view is set up; in multi-select mode it picks the
        // checked or unchecked icon background.
        final boolean isSelected = mLinkManList.get(position).isSelected();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.linkman_list_item, null);
            holder.tvCatalog = (TextView) convertView
                    .findViewById(R.id.contactitem_catalog);
            holder.tvLinkManName = (TextView) convertView
                    .findViewById(R.id.tv_linkman_name);
            holder.tvLinkManCompany = (TextView) convertView
            		.findViewById(R.id.tv_linkman_company);
            holder.choiceImage = (ImageView)convertView
            		.findViewById(R.id.linkman_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(isMultiSelect){	
        	holder.choiceImage.setVisibility(View.VISIBLE);
        	holder.choiceImage.setBackgroundResource(
        			isSelected?R.drawable.v_selected_icon:R.drawable.checkbox_bg);
        }else{
        	holder.choiceImage.setVisibility(View.GONE);
        }
        // 姓名首字母显示
        String catalog = mLinkManList.get(position).getNamePinyin().substring(0, 1);

        if (position == 0) {
            holder.tvCatalog.setVisibility(View.VISIBLE);
            holder.tvCatalog.setText(catalog);
        } else {
            String lastCatalog = mLinkManList.get(position - 1).getNamePinyin()
                    .substring(0, 1);
            if (catalog.equals(lastCatalog)) {
                holder.tvCatalog.setVisibility(View.GONE);
            } else {
                holder.tvCatalog.setVisibility(View.VISIBLE);
                holder.tvCatalog.setText(catalog);
            }
        }
        holder.tvLinkManName.setText(mLinkManList.get(position)
                .getLastName());

        return convertView;
    }

    @Deprecated
    public static String converterToFirstSpell(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(
                            nameChar[i], defaultFormat);
                    pinyinName += pinyin != null ? pinyin[0].charAt(0) : nameChar[i];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                if (nameChar[i] >= 97 && nameChar[i] <= 122) {
                    nameChar[i] -= 32;
                    pinyinName += nameChar[i];
                } else {
                    pinyinName += nameChar[i];
                }
            }
        }
        return pinyinName;
    }
    @SuppressWarnings("unchecked")
	public void addLinkManList(ArrayList<Contact> contackList) {
        if (mLinkManList == null) {
        	mLinkManList = contackList;
        } else {
        	mLinkManList.addAll(contackList);
        }
        Collections.sort(mLinkManList, new Cmp());
    }
    
    public ArrayList<Contact> getAllContacts(){
    	return mLinkManList;
    }
    
	/**
	 * Compares only the first pinyin character, by char value and case-sensitively, so uppercase
	 * letters sort before lowercase ones.
	 */
	class Cmp implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			Contact c1 = (Contact)lhs;
			Contact c2 = (Contact)rhs;
			String str1 = c1.getNamePinyin().substring(0,1);
			String str2 = c2.getNamePinyin().substring(0,1);
			return str1.compareTo(str2);
		}
	}
	
    public boolean isEmpty() {
        return mLinkManList == null || mLinkManList.isEmpty();
    }

    /**
     * Empties the list in place without notifying the view.
     */
    public void clearDataList() {
        if (mLinkManList != null) {
        	mLinkManList.clear();
        }
    }

    public Contact getLinkmanDataItem(int position){
    	return mLinkManList == null ? null : mLinkManList.get(position);
    }

    class ViewHolder {
        private TextView tvCatalog;
        private TextView tvLinkManName;
        private TextView tvLinkManCompany;
        private ImageView choiceImage;
    }

	@Override
	public int getPositionForSection(int section) {
		if (mLinkManList != null) {
            for (int i = 0; i < mLinkManList.size(); i++) {
                String l = mLinkManList.get(i).getNamePinyin()
                        .substring(0, 1);
                char firstChar = l.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	private String[] name;

}
