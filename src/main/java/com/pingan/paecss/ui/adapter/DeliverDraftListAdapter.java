/*
 * Lists locally saved delivery drafts and lets the user open, submit or delete each one from its
 * row. getView picks the upload button's label and style from the draft's UploadState. Through
 * isShowDelete, it shows either the delete button or the edit and upload controls. Submitting
 * loads the draft's barcodes from BarcodeDAO, checks the form, hands the draft to a submit service
 * through UIHelper and marks it UPLOADING in memory. Deleting asks for confirmation, removes the
 * barcode rows and the draft row on a background AsyncTask, then drops the draft from the list on
 * the main thread.
 */
package com.pingan.paecss.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.db.BarcodeDAO;
import com.pingan.paecss.domain.db.DeliverBillDAO;
import com.pingan.paecss.domain.db.ImageDAO;
import com.pingan.paecss.domain.model.base.Image;
import com.pingan.paecss.domain.model.base.serv.deliverbill.BarcodeInfo;
import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverDraft;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.ui.activity.servic.DeliverNewActivity;
import com.pingan.paecss.ui.activity.servic.newdeliverbill.DeliverDraftActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class DeliverDraftListAdapter extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mInflater;
	public ArrayList<DeliverDraft> mDeliverDraftList;

	/**
	 * Both DAOs are created lazily on first use, either from the upload click or from the delete
	 * task's background thread.
	 */
	private DeliverBillDAO dao;
	private BarcodeDAO bdao;

	private final ConcurrentHashMap<Integer, Boolean> mUploadingResultMap = new ConcurrentHashMap<Integer, Boolean>();

	/**
	 * When true, each row shows only its delete button; when false, only the edit and upload
	 * controls.
	 */
	private boolean mIsShowDelete;

	public DeliverDraftListAdapter(Context mContext) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mDeliverDraftList != null ? mDeliverDraftList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDeliverDraftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {

		public LinearLayout op_layout;
		public TextView tvCreateDate;
		public Button btnEdit;
		public Button btnUpload;
		public Button btnDelete;

		public ProgressBar pbUploading;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.deliver_draft_list_item, null);

			holder.op_layout = (LinearLayout) convertView.findViewById(R.id.op_layout);
			holder.tvCreateDate = (TextView) convertView.findViewById(R.id.tv_customer_name);
			holder.btnEdit = (Button) convertView.findViewById(R.id.btn1);
			holder.btnUpload = (Button) convertView.findViewById(R.id.btn2);
			holder.btnDelete = (Button) convertView.findViewById(R.id.btn3);

			holder.pbUploading = (ProgressBar) convertView.findViewById(R.id.pb_uploading);
			// The edit button's label from the layout is stored in its tag once per inflated row.
			// A recycled row can then be reset to that label after an uploaded draft changed it.
			holder.btnEdit.setTag(holder.btnEdit.getText());

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mIsShowDelete) {
			holder.btnDelete.setVisibility(View.VISIBLE);
			holder.op_layout.setVisibility(View.GONE);
		} else {
			holder.btnDelete.setVisibility(View.GONE);
			holder.op_layout.setVisibility(View.VISIBLE);
		}
		final ViewHolder vholder = holder;
		// Captured on each bind for the edit and delete listeners, so those act on the draft shown
		// now rather than on a position that may shift after removals.
		final int deliverId = mDeliverDraftList.get(position).getId();

		final UploadState uploadState = mDeliverDraftList.get(position).getUploadState();
		// Restore the stored label first; only the UPLOADED branch below overrides it, so a
		// recycled row never keeps a stale view label.
		holder.btnEdit.setText((CharSequence) holder.btnEdit.getTag());
		// There are three cases. UPLOADED shows a gray finished button and no progress bar.
		// UPLOADING shows the progress bar. Any other state shows the submit label with no
		// progress bar.
		if (uploadState.ordinal() == UploadState.UPLOADED.ordinal()) {
			holder.btnEdit.setText("查看");
			holder.btnUpload.setText("完成");
			holder.btnUpload.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.square_cornor_gray_btn));
			holder.btnUpload.setClickable(false);
			holder.pbUploading.setVisibility(View.GONE);
		} else if (uploadState.ordinal() == UploadState.UPLOADING.ordinal()) {
			holder.btnUpload.setText("↑↑↑");
			holder.btnUpload.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.square_cornor_btn));
			holder.btnUpload.setClickable(false);
			holder.pbUploading.setVisibility(View.VISIBLE);
		} else {
			holder.btnUpload.setText("提交");
			holder.btnUpload.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.square_cornor_btn));
			holder.btnUpload.setClickable(false);
			holder.pbUploading.setVisibility(View.GONE);
		}
		// The click handler reads the position back from this tag to fetch the draft, so it uses
		// the position from this button's latest bind.
		holder.btnUpload.setTag(position);
		holder.btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// uploadState is captured at bind time, so clicking an already uploaded or uploading
				// draft does nothing.
				if (uploadState.ordinal() != UploadState.UPLOADED.ordinal()
						&& uploadState.ordinal() != UploadState.UPLOADING.ordinal()) {
					DeliverDraft deliver = mDeliverDraftList.get(Integer.parseInt(v.getTag().toString()));
					if (bdao == null) {
						bdao = new BarcodeDAO(mContext);
					}
					HashSet<BarcodeInfo> biList = bdao.queryAll(deliver.getId());

					// A draft with no saved barcodes is refused with a toast; the form check runs
					// only when barcodes exist.
					if (biList == null || biList.size() == 0) {
						AndroidUtils.Toast(mContext, "请添加条码后再提交资料!");
					}else if (validateForm(deliver)) {
						deliver.setBarcodeList(biList);
						UIHelper.startSubmitDeliverService(mContext, deliver);
						// The state is set in memory after the service is started. The next bind
						// then shows the progress bar and captures UPLOADING, so further clicks do
						// nothing.
						deliver.setUploadState(UploadState.UPLOADING);
						notifyDataSetChanged();
					}

				}
			}
		});
		holder.btnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the draft editor with the draft id and this list screen's class name as
				// extras.
				Intent intent = new Intent();
				intent.setClass(mContext, DeliverNewActivity.class);
				intent.putExtra("deliverId", deliverId);
				intent.putExtra("from", DeliverDraftActivity.class.getName());
				mContext.startActivity(intent);
			}
		});
		vholder.btnDelete.setTag(position);
		vholder.btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(mContext.getString(R.string.risk_survey_delete_msg)).setPositiveButton(mContext.getString(R.string.ok_btn), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						// The database deletes run off the main thread; the list is changed only
						// in onPostExecute, back on the main thread.
						AsyncTask<String, ProgressBar, Void> task = new AsyncTask<String, ProgressBar, Void>() {

							@Override
							protected Void doInBackground(String... params) {
								int id = Integer.parseInt(params[0]);
								if (bdao == null) {
									bdao = new BarcodeDAO(mContext);
								}
								if (dao == null) {
									dao = new DeliverBillDAO(mContext);
								}
								// Barcode rows are removed by parent id before the draft row
								// itself.
								bdao.deleteByParentId(id);
								Logs.v("todel id:" + id);
								dao.delete(id);
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								AndroidUtils.Toast(mContext, "删除成功!");
								// The draft is looked up by its stored id when the task finishes,
								// so it does not depend on which row that button was last bound to.
								int pos = -1;
								for (int i = 0; i < mDeliverDraftList.size(); i++) {
									if (mDeliverDraftList.get(i).getId() == deliverId) {
										pos = i;
										break;
									}
								}
								Logs.e("onDelete pos:" + pos);
								// If the draft is no longer in the list, for example after
								// setmData replaced it, nothing is removed but the view is still
								// refreshed.
								if (pos >= 0) {
									mDeliverDraftList.remove(pos);
								}
								notifyDataSetChanged();
								super.onPostExecute(result);
							}

						};
						task.execute(String.valueOf(deliverId));
					}
				}).setNegativeButton(mContext.getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).create();

				dialog.show();
			}
		});
		
		// The row text joins the create date and the contactor with a hyphen.
		holder.tvCreateDate.setText(mDeliverDraftList.get(position).getCreateDate()+"-"+mDeliverDraftList.get(position).getContactor());
		return convertView;
	}

	private void submitDeliver(int position) {
		
	}

	/**
	 * Only the contactor is checked: a value StringUtils.isNull flags shows a toast and returns
	 * false, which stops the submit.
	 */
	private boolean validateForm(DeliverDraft deliver) {
		boolean pass = true;
		if(StringUtils.isNull(deliver.getContactor())){
			pass = false;
			AndroidUtils.Toast(mContext, "收单人不能为空！");
		}
		return pass;
	}

	/**
	 * Deletes each image's local file when its stored path is set and the file exists, then
	 * removes all image rows under the parent id. The rows are queried first because the paths
	 * come from them.
	 */
	private void deleteImage(String inqId) {
		ImageDAO imgDao = new ImageDAO(mContext);
		ArrayList<Image> toDelImgs = imgDao.queryImageByParentId(inqId);
		for (Image img : toDelImgs) {
			Logs.v("to delete image :" + img.toString());
			String url = img.getLocalUri();
			if (!StringUtils.isNull(url)) {
				File deleteFile = new File(url);
				if (deleteFile.exists())
					deleteFile.delete();
			}
		}
		imgDao.deleteByParentId(inqId);
	}

	public void isShowDelete(boolean isDelete) {
		this.mIsShowDelete = isDelete;
		notifyDataSetChanged();
	}

	/**
	 * When no list is held, the caller's list is adopted as is; otherwise the new drafts are
	 * appended, and the view is redrawn in both cases.
	 */
	public void addInquiryList(ArrayList<DeliverDraft> inquiryList) {
		if (mDeliverDraftList == null) {
			this.mDeliverDraftList = inquiryList;
		} else {
			mDeliverDraftList.addAll(inquiryList);
		}
		notifyDataSetChanged();
	}

	public void setmData(ArrayList<DeliverDraft> inqList) {
		this.mDeliverDraftList = inqList;
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return (mDeliverDraftList == null || mDeliverDraftList.isEmpty());
	}

	/**
	 * Clears in place without notifying the view.
	 */
	public void clearDataList() {
		if (mDeliverDraftList != null)
			mDeliverDraftList.clear();
	}

}
