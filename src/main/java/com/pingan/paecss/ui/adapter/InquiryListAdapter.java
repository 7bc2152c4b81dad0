/*
 * Shows draft inquiries in a list, one row per InquiryListCell, with edit, upload and delete
 * actions and a photo count per row. getView binds each row and reads photo counts from ImageDAO
 * once per position into picCountMap. Upload reads the inquiry and its images from the database
 * and asks for confirmation. It then adds the inquiry to PaecssApp.inquiryQueue and starts
 * UploadInquiryService. Delete removes image files, image rows and the inquiry on a background
 * AsyncTask, then drops the row on the UI thread. Whenever row positions can shift, the
 * position-keyed picCountMap is cleared so the counts are recomputed.
 */
package com.pingan.paecss.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.Commons;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.ImageDAO;
import com.pingan.paecss.domain.db.InquiryDAO;
import com.pingan.paecss.domain.model.base.Image;
import com.pingan.paecss.domain.model.base.Inquiry;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.domain.model.list.InquiryListCell;
import com.pingan.paecss.service.UploadInquiryService;
import com.pingan.paecss.ui.activity.risksurvey.InquiryDraftActivity;
import com.pingan.paecss.ui.activity.risksurvey.RiskSurveyInquiryNewActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class InquiryListAdapter extends BaseAdapter  {

    /**
     * Backing rows. This is null until addInquiryList or setmData sets it; getCount and isEmpty
     * treat null as empty, while getItem and getView expect it set. The list object passed in is
     * kept as is, not copied, so the caller and the adapter share it.
     */
    public ArrayList<InquiryListCell> mInquiryList;
    /**
     * Photo-count text per row position, such as "3/7", filled lazily by getView. Because the key
     * is a position rather than an inquiry id, the map must be cleared whenever rows are replaced
     * or removed. Appending rows at the end leaves existing positions valid.
     */
    private final HashMap<Integer, String> picCountMap = new HashMap<Integer, String>();// 缓存照片数

    /**
     * When true, rows show only the delete button and hide the edit/upload group; it is set
     * through isShowDelete.
     */
    private boolean mIsShowDelete;
    private final Context mContex;
    private final LayoutInflater mInflater;

    public InquiryListAdapter(Context context) {
        mContex = context;
        mInflater = (LayoutInflater) mContex
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mInquiryList != null ? mInquiryList.size() : 0;
    }

    public Object getItem(int position) {
        return mInquiryList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row view and its ViewHolder when convertView is given, then rebinds every part of
     * the row. A recycled view still carries the previous row's visibility, text and listeners.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.inquiry_list_item, null);
            holder.op_layout = (LinearLayout) convertView.findViewById(R.id.op_layout);
            holder.tvCustomerName = (TextView) convertView
                    .findViewById(R.id.tv_customer_name);
            holder.btnEdit = (Button) convertView.findViewById(R.id.btn1);
            holder.btnUpload = (Button) convertView.findViewById(R.id.btn2);
            holder.btnDelete = (Button) convertView.findViewById(R.id.btn3);
            holder.pbUploading = (ProgressBar) convertView
                    .findViewById(R.id.pb_uploading);
            holder.tvPicNum = (TextView) convertView.findViewById(R.id.tv_pic_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Delete mode and normal mode are exclusive: exactly one of the delete button and
        // op_layout is visible.
        if (mIsShowDelete) {
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.op_layout.setVisibility(View.GONE);
        } else {
            holder.btnDelete.setVisibility(View.GONE);
            holder.op_layout.setVisibility(View.VISIBLE);
        }
        final ViewHolder vholder = holder;
        final String inquiryId = mInquiryList.get(position).getInquiryId();
        final UploadState uploadState = mInquiryList.get(position).getUploadState();
        // Comparing ordinals is the same test as comparing the enum constants. UPLOADED shows "完成"
        // on a gray button, UPLOADING keeps the normal button and shows the spinner, and any other
        // state shows a plain upload button.
        if (uploadState.ordinal() == UploadState.UPLOADED.ordinal()) {
            holder.btnUpload.setText("完成");
            holder.btnUpload.setBackgroundDrawable(mContex.getResources().getDrawable(
                    R.drawable.square_cornor_gray_btn));
            holder.btnUpload.setClickable(false);
            holder.pbUploading.setVisibility(View.GONE);
        } else if (uploadState.ordinal() == UploadState.UPLOADING.ordinal()) {
            holder.btnUpload.setText("上传");
            holder.btnUpload.setBackgroundDrawable(mContex.getResources().getDrawable(
                    R.drawable.square_cornor_btn));
            holder.btnUpload.setClickable(false);
            holder.pbUploading.setVisibility(View.VISIBLE);
        } else {
            holder.btnUpload.setText("上传");
            holder.btnUpload.setBackgroundDrawable(mContex.getResources().getDrawable(
                    R.drawable.square_cornor_btn));
            holder.btnUpload.setClickable(false);
            holder.pbUploading.setVisibility(View.GONE);
        }
        // The database is queried only the first time a position is bound. "-/-" is stored first
        // and stays if queryCountBy returns null or no template list is found. Otherwise the text
        // is count/total, where total adds template entries and self-defined images: a pair of (3,
        // type) with 5 templates and 2 self-defined images gives "3/7".
        if (!picCountMap.containsKey(position)) {
            ImageDAO imgDao = new ImageDAO(mContex);
            Pair<Integer, String> countIndTypePair = imgDao.queryCountBy(inquiryId);
            picCountMap.put(position, "-/-");
            if (countIndTypePair != null) {
                ArrayList<String> templates = Commons.getTemplate(mContex,
                        countIndTypePair.second);
                ArrayList<Image> templateImgs = imgDao
                        .querySelfDefImageByParentIdandIndex(inquiryId,
                                countIndTypePair.second);
                if (templates != null) {
                    String tempCount = String.valueOf(templates.size()
                            + templateImgs.size());
                    picCountMap.put(position, countIndTypePair.first + "/" + tempCount);
                }
            }
        }
        holder.tvPicNum.setText(picCountMap.get(position));
        // 上传button的事件
        holder.btnUpload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Rows already uploaded ignore the click. The inquiry and its images are read
                // fresh from the database rather than taken from the list cell.
                if (uploadState.ordinal() != UploadState.UPLOADED.ordinal()) {// 未上传
                    InquiryDAO dao = new InquiryDAO(mContex);
                    final Inquiry inq = dao.queryInquiryByInquiryId(inquiryId);
                    ImageDAO imgdao = new ImageDAO(mContex);
                    final ArrayList<Image> imageList = imgdao
                            .queryImageByParentId(inquiryId);
                    if (imageList == null || imageList.size() == 0) {
                        AndroidUtils.Toast(mContex, "请添加照片后再提交资料!");
                        return;
                    }

                    // Counts only images still to send; those marked UPLOADED or lacking a local
                    // path are skipped. For example, three images (one uploaded, one with no path
                    // and one 2048-byte file) give imgNum 1 and sizeCount 2048. File.length
                    // returns 0 for a missing file, so such an image raises imgNum but not the
                    // byte total.
                    int sizeCount = 0;
                    int imgNum = 0;
                    for (Image image : imageList) {
                        Logs.e("提交时的 image:" + image.toString());
                        String url = image.getLocalUri();
                        if (image.getIsUploaded() != null
                                && image.getIsUploaded().ordinal() == UploadState.UPLOADED.ordinal()) {
                            continue;
                        }
                        if (StringUtils.isNull(url)) {
                            continue;
                        }
                        imgNum++;
                        final File uploadFile = new File(url);
                        sizeCount += uploadFile.length();
                    }
                    // A zero byte total, for example when every image is already uploaded, ends
                    // here with a toast and no dialog.
                    if (sizeCount == 0) {
                        if (imageList.size() > 0) {
                            AndroidUtils.Toast(mContex, "没有可上传的图片，已全部上传成功!");
                        } else {
                            AndroidUtils.Toast(mContex, "暂无图片，请添加!");
                        }
                        return;
                    }

                    // getFileSize receives the byte total as a string and formats it for the
                    // confirmation text.
                    String sizeMessage = "您将要上传" + imgNum + "张共计"
                            + AndroidUtils.getFileSize(sizeCount + "") + "的图片,确定上传?";

                    Logs.e("sizeMessage:" + sizeMessage);
                    AlertDialog dialog = new AlertDialog.Builder(mContex)
                            .setMessage(sizeMessage)
                            .setPositiveButton(mContex.getString(R.string.ok_btn),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                            // Queues the inquiry only if it still exists and the
                                            // shared queue does not already contain it, so a
                                            // second confirm for the same inquiry adds nothing.
                                            // Images are attached before the inquiry is queued,
                                            // and the service is started after the add.
                                            if (inq != null
                                                    && !PaecssApp.inquiryQueue
                                                            .contains(inq)) {
                                                inq.setImages(imageList);
                                                PaecssApp.inquiryQueue.add(inq);
                                                Intent intent = new Intent();
                                                intent.setClass(mContex,
                                                        UploadInquiryService.class);
                                                mContex.startService(intent);
                                                AndroidUtils.Toast(
                                                        mContex,
                                                        mContex.getString(R.string.risk_survey_upload_msg));
                                                // The row is greyed and the spinner shown directly
                                                // on the holder captured at bind time; the list
                                                // cell's upload state is not changed.
                                                vholder.btnUpload
                                                        .setBackgroundDrawable(mContex
                                                                .getResources()
                                                                .getDrawable(
                                                                        R.drawable.square_cornor_gray_btn));
                                                vholder.btnUpload.setClickable(false);
                                                vholder.pbUploading
                                                        .setVisibility(View.VISIBLE);
                                            }
                                        }
                                    })
                            .setNegativeButton(mContex.getString(R.string.cancel_btn),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    dialog.show();
                }
            }
        });
        // 编辑button的事件
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContex, RiskSurveyInquiryNewActivity.class);
                intent.putExtra("inquiryId", inquiryId);
                intent.putExtra("from", InquiryDraftActivity.class.getName());
                mContex.startActivity(intent);
            }

        });

        // 删除button的事件
        vholder.btnDelete.setTag(position);
        // The row position is kept on the delete button's tag; onPostExecute picks the row to
        // remove by its inquiry id.
        vholder.btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog dialog = new AlertDialog.Builder(mContex)
                        .setMessage(mContex.getString(R.string.risk_survey_delete_msg))
                        .setPositiveButton(mContex.getString(R.string.ok_btn),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton) {
                                        // The database and file deletions run in doInBackground,
                                        // off the UI thread. onPostExecute runs back on the UI
                                        // thread to change the list.
                                        new AsyncTask<String, ProgressBar, Void>() {
                                            protected Void doInBackground(String... params) {
                                                InquiryDAO dao = new InquiryDAO(mContex);
                                                Logs.v("todel id:" + params[0]);
                                                // The files are found through the image rows,
                                                // which dao.delete removes too.
                                                deleteImage(params[0]);
                                                dao.delete(params[0]);
                                                return null;
                                            }

                                            protected void onPostExecute(Void result) {
                                                AndroidUtils.Toast(mContex, "删除成功!");
                                                // Looks the row up by inquiryId instead of using the
                                                // bound position, since the list may have changed
                                                // while the task ran. If the row is no longer there,
                                                // pos stays -1 and nothing is removed.
                                                int pos = -1;
                                                for (int i = 0; i < mInquiryList.size(); i++) {
                                                    if (inquiryId.equals(mInquiryList.get(i)
                                                            .getInquiryId())) {
                                                        pos = i;
                                                        break;
                                                    }
                                                }
                                                Logs.e("onDelete pos:" + pos);
                                                if (pos >= 0) {
                                                    mInquiryList.remove(pos);
                                                }
                                                // Removing a row shifts every later position, so the
                                                // position-keyed photo counts are dropped and
                                                // recomputed on the next bind.
                                                picCountMap.clear();
                                                notifyDataSetChanged();
                                                super.onPostExecute(result);
                                            }
                                        }.execute(inquiryId);
                                    }

                                })
                        .setNegativeButton(mContex.getString(R.string.cancel_btn),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton) {
                                        dialog.dismiss();
                                    }
                                }).create();
                dialog.show();
            }
        });
        holder.tvCustomerName
                .setText(mInquiryList.get(position).getOpptyName());
        // Rows with at least one image replace the button text chosen above with the text
        // UploadState.valueOf gives for the cell's state.
        if (mInquiryList.get(position).getImgCount() > 0) {
            holder.btnUpload.setText(UploadState.valueOf(mInquiryList.get(position)
                    .getUploadState()));
        }

        return convertView;
    }

    /**
     * Deletes each image's local file where a path is set and the file exists, then removes all
     * image rows for the inquiry. An empty path or a file that does not exist simply skips that
     * image's file.
     */
    private void deleteImage(String inqId) {
        ImageDAO imgDao = new ImageDAO(mContex);
        ArrayList<Image> toDelImgs = imgDao.queryImageByParentId(inqId);
        for (Image img : toDelImgs) {
            Logs.v("to delete image :" + img.toString());
            String url = img.getLocalUri();
            if (StringUtils.isNull(url)) {
                continue;
            }
            final File deleteFile = new File(url);
            if (deleteFile.exists()) {
                deleteFile.delete();
            }
        }
        imgDao.deleteByParentId(inqId);
    }

    /**
     * Switches every row between delete mode and normal mode and redraws the list.
     */
    public void isShowDelete(boolean isDelete) {
        mIsShowDelete = isDelete;
        notifyDataSetChanged();
    }

    /**
     * The first call keeps the given list object itself, and later calls append to it. Appending
     * keeps existing positions, so picCountMap is not cleared.
     */
    public void addInquiryList(ArrayList<InquiryListCell> inquiryList) {
        if (mInquiryList == null) {
            mInquiryList = inquiryList;
        } else {
            mInquiryList.addAll(inquiryList);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows and clears the cached photo counts, because the same positions now hold
     * other inquiries.
     */
    public void setmData(ArrayList<InquiryListCell> inqList) {
        if (picCountMap.size() > 0) {
            picCountMap.clear();
        }
        mInquiryList = inqList;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mInquiryList == null || mInquiryList.isEmpty();
    }

    /**
     * Empties the list in place without calling notifyDataSetChanged or clearing picCountMap. A
     * view refresh is left to the caller, and the cache is reset only by setmData or a delete.
     */
    public void clearDataList() {
        if (mInquiryList != null) {
            mInquiryList.clear();
        }
    }

    /**
     * Views of one row, found once at inflation and stored as the row's tag so that recycled rows
     * skip findViewById.
     */
    class ViewHolder {
        public TextView tvCustomerName;
        public Button btnEdit;
        public Button btnUpload;
        public Button btnDelete;
        public LinearLayout op_layout;
        public ProgressBar pbUploading;
        public TextView tvPicNum;
    }

}
