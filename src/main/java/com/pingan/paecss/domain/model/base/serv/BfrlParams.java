/*
 * Collects the values for one operation on the strSeqnolist and strNoticenolist number lists:
 * amounts, currency codes, an exchange rate, untread info, a fetch flag, and user and document
 * fields. Every field starts non-null, mostly as an empty string, so toString prints blanks rather
 * than null until a setter stores null. The fields are package-private, so classes in the same
 * package can read or change them without the accessors.
 */
package com.pingan.paecss.domain.model.base.serv;

/**
 * exchangeRate starts as "1" and fatchFlag as "Y", so a caller that sets neither sends those
 * values rather than blanks; the class is neither Serializable nor XStream-aliased.
 */
public class BfrlParams {
		//案件号码
		String strSeqnolist="";
		//通知书号码
		String strNoticenolist="";
		//应付金额
		String calimMoney="";
		//差额金额
		String diffAmountMoney="";
		//币别代码
		String currencyCode="";
		//案件币别代码
		String seqCurrencyCode="";
		//汇率
		String exchangeRate="1";
		//废撤信息
		String untreadInfo="";
		//是否拉取系统 默认为Y 
		String fatchFlag="Y";
		String userId="";
		/**
		 * Starts empty; nothing in this class limits which values it may hold.
		 */
		String isPolicyOrNoticType="";
		String documentNo="";
		String documentType="";
		String termNo="";
		/**
		 * Writes each field as name:value on its own line in declaration order, ending with a
		 * newline; a field set to null prints as null.
		 */
		@Override
		public String toString() {
			return "strSeqnolist:"+strSeqnolist+"\nstrNoticenolist:"+strNoticenolist+"\ncalimMoney:"+calimMoney+"\ndiffAmountMoney:"+diffAmountMoney+"\ncurrencyCode:"+currencyCode+"\nseqCurrencyCode:"+seqCurrencyCode
					+"\nexchangeRate:"+exchangeRate+"\nuntreadInfo:"+untreadInfo+"\nfatchFlag:"+fatchFlag+"\nuserId:"+userId+"\nisPolicyOrNoticType:"+isPolicyOrNoticType
					+"\ndocumentNo:"+documentNo+"\ndocumentType:"+documentType+"\ntermNo:"+termNo+"\n";
		}
		public String getIsPolicyOrNoticType() {
			return isPolicyOrNoticType;
		}
		public void setIsPolicyOrNoticType(String isPolicyOrNoticType) {
			this.isPolicyOrNoticType = isPolicyOrNoticType;
		}
		public String getStrSeqnolist() {
			return strSeqnolist;
		}
		public void setStrSeqnolist(String strSeqnolist) {
			this.strSeqnolist = strSeqnolist;
		}
		public String getStrNoticenolist() {
			return strNoticenolist;
		}
		public void setStrNoticenolist(String strNoticenolist) {
			this.strNoticenolist = strNoticenolist;
		}
		public String getCalimMoney() {
			return calimMoney;
		}
		public void setCalimMoney(String calimMoney) {
			this.calimMoney = calimMoney;
		}
		public String getDiffAmountMoney() {
			return diffAmountMoney;
		}
		public void setDiffAmountMoney(String diffAmountMoney) {
			this.diffAmountMoney = diffAmountMoney;
		}
		public String getCurrencyCode() {
			return currencyCode;
		}
		public void setCurrencyCode(String currencyCode) {
			this.currencyCode = currencyCode;
		}
		public String getSeqCurrencyCode() {
			return seqCurrencyCode;
		}
		public void setSeqCurrencyCode(String seqCurrencyCode) {
			this.seqCurrencyCode = seqCurrencyCode;
		}
		public String getExchangeRate() {
			return exchangeRate;
		}
		public void setExchangeRate(String exchangeRate) {
			this.exchangeRate = exchangeRate;
		}
		public String getUntreadInfo() {
			return untreadInfo;
		}
		public void setUntreadInfo(String untreadInfo) {
			this.untreadInfo = untreadInfo;
		}
		public String getFatchFlag() {
			return fatchFlag;
		}
		public void setFatchFlag(String fatchFlag) {
			this.fatchFlag = fatchFlag;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getDocumentNo() {
			return documentNo;
		}
		public void setDocumentNo(String documentNo) {
			this.documentNo = documentNo;
		}
		public String getDocumentType() {
			return documentType;
		}
		public void setDocumentType(String documentType) {
			this.documentType = documentType;
		}
		public String getTermNo() {
			return termNo;
		}
		public void setTermNo(String termNo) {
			this.termNo = termNo;
		}
		
}
