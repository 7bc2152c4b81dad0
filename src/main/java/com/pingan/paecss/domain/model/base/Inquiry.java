/*
 * Serializable record that identifies itself by inquiryId: equals and hashCode read only that
 * field, so other fields can change without affecting set or map membership.
 */
package com.pingan.paecss.domain.model.base;

import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Inquiry implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 4171566193843939921L;

    /** The Inquiry id. */
    private String inquiryId;

    /** The oppty id. */
    private String opptyId;

    /** The oppty name. */
    private String opptyName;

    /** The account id. */
    private String accountId;

    /** The account name. */
    private String accountName;

    /** The build date. */
    private String buildDate;

    /** The upload state. */
    private UploadState uploadState;

    /** The images. */
    private ArrayList<Image> images;

    public String getInquiryId() {
        return inquiryId;
    }

    public void setInquiryId(String inquiryId) {
        this.inquiryId = inquiryId;
    }

    public String getOpptyId() {
        return opptyId;
    }

    public void setOpptyId(String opptyId) {
        this.opptyId = opptyId;
    }

    public String getOpptyName() {
        return opptyName;
    }

    public void setOpptyName(String opptyName) {
        this.opptyName = opptyName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    /**
     * uploadState holds an UploadState enum value and is null until it is set.
     */
    public UploadState getUploadState() {
        return uploadState;
    }

    public void setUploadState(UploadState uploadState) {
        this.uploadState = uploadState;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    /**
     * Static accessor for the serialization id; it reads the constant and touches no instance
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {

        // Equality rests on inquiryId alone: two instances with id A1 and different images compare
        // equal, while an instance whose inquiryId StringUtils.isNull reports as null compares
        // equal to nothing.
        if (obj != null && !StringUtils.isNull(inquiryId)) {
            return this.inquiryId.equals(((Inquiry) obj).getInquiryId());
        } else {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids hash alike to match equals, so a HashSet given the
        // two A1 instances keeps one.
        return inquiryId == null ? 0 : inquiryId.hashCode();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // images is printed through the list's own toString, so each Image's toString appears
        // inline.
        return "Inquiry [inquiryId=" + inquiryId + ", opptyId=" + opptyId + ", opptyName=" + opptyName + ", accountId="
                + accountId + ", accountName=" + accountName + ", buildDate=" + buildDate + ", uploadState="
                + uploadState + ", images=" + images + "]";
    }

}
