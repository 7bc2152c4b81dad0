/*
 * Holds one set of Android resource ids (drawables, one text style and two colors) for the app's
 * screens, chosen by a process-wide style code, and hands the same shared object to every caller.
 * The static style code and the static cached instance work together: getCurrentStyleInstance
 * builds the object lazily from the current code, and setCurrentStyle swaps in a fresh object
 * whenever the code changes. The private constructor runs initStyle, which dispatches on the code
 * to one of two initializers that assign the fields. Callers then read ids through getters, and
 * setters overwrite single ids on the shared object only until the next style change.
 */
package com.pingan.icorepts.activity;

import com.pingan.paecss.R;

/**
 * Instances come only from the private constructor, so each object reflects the style code stored
 * when it was created. Changing the code later does not touch objects that callers already hold;
 * they keep the ids they were built with.
 */
public class HomeStyle {

	/**
	 * Codes accepted by setCurrentStyle and switched on in initStyle. The switch maps STYLE_YELLOW
	 * to initStyleYellow and STYLE_WHITE to initStyleWhite, and any value outside 0 to 4 goes to
	 * the default branch, which also loads the yellow set.
	 */
	public static final int STYLE_YELLOW = 0;
	public static final int STYLE_GREEN = 1;
	public static final int STYLE_BLUE = 2;
	public static final int STYLE_GRAY = 3;
	public static final int STYLE_WHITE = 4;

	/**
	 * Static, so it outlives every instance. It starts at STYLE_YELLOW, which is why the first
	 * lazily built instance carries the yellow ids unless setCurrentStyle changed the code first.
	 * initStyle reads it only while an instance is being constructed, so an existing instance
	 * never picks up a later value.
	 */
	private static int currentStyle = STYLE_YELLOW;
	/**
	 * Cached shared instance. It stays null until the first getCurrentStyleInstance call, or until
	 * a setCurrentStyle call that changes the code. Each later change replaces it with a new
	 * object rather than updating the old one.
	 */
	private static HomeStyle sCurrentHomeStyle;
	
	/**
	 * Lazily creates the shared instance on first use. Example: with no earlier setCurrentStyle,
	 * the first call finds null, constructs with currentStyle 0 and returns an object whose
	 * getHomeBgResId is the yellow home background. Later calls return that same object until
	 * setCurrentStyle replaces it.
	 */
	public static HomeStyle getCurrentStyleInstance(){
		if(sCurrentHomeStyle == null){
			sCurrentHomeStyle = new HomeStyle();
		}
		return sCurrentHomeStyle;
	}
	/**
	 * Private, so new instances come only from the two static methods. Its only work is to fill
	 * the fields from the style code current at that moment.
	 */
	private HomeStyle(){
		initStyle();
	}
	
	/**
	 * Returns the code exactly as given to setCurrentStyle, not the set that was applied. After
	 * setCurrentStyle(7) this returns 7, even though the shared object holds the yellow ids chosen
	 * by the default branch.
	 */
	public static int getCurrentStyle() {
		return currentStyle;
	}

	/**
	 * Replaces the shared instance only when the code differs from the stored one. Example: from
	 * code 0, setCurrentStyle(4) stores 4 and builds a new object through initStyleWhite, so
	 * getCurrentStyleInstance().getMoreLogoResId() now yields the white more logo. Calling
	 * setCurrentStyle(4) again does nothing, which keeps the current object and any ids changed
	 * through its setters. References fetched before the change still point to the old yellow
	 * object.
	 */
	public static void setCurrentStyle(int currentStyle) {
		// This equality check is what prevents a rebuild. Without it, every call would throw away
		// setter changes made on the shared object, even when the style stays the same.
		if(currentStyle!=HomeStyle.currentStyle){
			// The code must be stored before the object is constructed, because the constructor's
			// initStyle reads this static field, not the parameter.
			HomeStyle.currentStyle = currentStyle;
			// The new object is built at once, even if no caller has asked for it yet. From here
			// on, getCurrentStyleInstance finds it non-null and returns it directly.
			sCurrentHomeStyle = new HomeStyle();
		}
	}
	
	/**
	 * Dispatches on the static code during construction. initStyleYellow and initStyleWhite each
	 * assign every field, and any new initializer must do the same: a field left unassigned keeps
	 * the int default 0, which Android does not use as a resource id.
	 */
	private void initStyle(){
		switch(currentStyle){
		case STYLE_YELLOW:
			initStyleYellow();
			break;
		case STYLE_GREEN:
			break;
		case STYLE_BLUE:
			break;
		case STYLE_GRAY:
			break;
		case STYLE_WHITE:
			initStyleWhite();
			break;
		// Any unlisted code, such as -1 or 5, loads the yellow set, while currentStyle keeps the
		// unlisted value that getCurrentStyle reports.
		default:
			initStyleYellow();
			break;
		}
	}
	
	/**
	 * Assigns the yellow set. Several fields share one drawable here. The header left id and the
	 * title bar back selector both use selector_btn_back_orange, and the header right id and the
	 * title bar right selector both use selector_btn_backhome. settingBgThemeSelectorResId,
	 * homeBgRepeatResId and mRepeatHomeBgResId all use repeat_home_bg. Editing one of those
	 * drawables therefore changes every screen that reads any of these fields.
	 */
	private void initStyleYellow(){
		//--------mHeaderView
		mHeadViewLeftResId = R.drawable.selector_btn_back_orange;
		mHeadViewRightResId = R.drawable.selector_btn_backhome;
		mHeadViewRightTextColorId = R.color.white;
		mHeadViewLeftTextColorId = R.color.white;
		//-------branch
		mImageViewThemeResId = R.drawable.icon_theme;
		mImageViewMessageResId = R.drawable.icon_notification;//选择器
		mImageViewMessageSwithResId = R.drawable.switch_bg;//选择器
		mPonsitonBtnResId = R.drawable.selector_btn_branch_bg;//选择器
		mSearchBtnResId = R.drawable.selector_btn_magnifier;//选择器
		mMapToListBtnResId = R.drawable.selector_btn_show_map;//选择器
		mCompanyIconResId = R.drawable.icon_company;
		mAddressIconResId = R.drawable.icon_address;
		mPhoneIconResId = R.drawable.icon_phone;
		// This id comes from R.style, so it names a text style, not a drawable. Callers must apply
		// it as a style rather than load it as an image.
		mFontContentStyleResId = R.style.font_content_style;
		//------dialog
		mDialogLeftIconResId = R.drawable.dialog_title_left_icon;
		mDialogRightIconResId = R.drawable.dialog_title_right_icon;
		mDialogBottomIconResId = R.drawable.icon_dialog_bottom;
		mDialogTitleIconResId = R.drawable.dialog_title_center_bg;
		mDialogContentIconResId = R.drawable.icon_dialog_content;
		mDialogLeftBtnIconResId = R.drawable.selector_icon_btn_green;
		mDialogRightBtnIconResId = R.drawable.selector_icon_btn_green;
		//homepage
		homeBgResId = R.drawable.home_bg;
		homeBgRepeatResId = R.drawable.repeat_home_bg;
		homeModuleBgResId = R.drawable.home_module_bg;
		homeModuleBgRepeatResId = R.drawable.repeat_home_module_bg;
		homeBgItemResId = R.drawable.home_bg_item;
		homeBgItem2ResId = R.drawable.home_bg_item2;
		homeTopIconBgResId = R.drawable.home_top_icon_bg;
		homeTopIconBeeResId = R.drawable.home_top_icon_bee;
		homeTopIconFlagSelectorResId = R.drawable.selector_home_flag;
		homeDiamondBigSelectorResId = R.drawable.selector_item;
		// Home buttons come in Normal and Highlihg pairs. Each Highlihg id points at the drawable
		// of the same name with an _s suffix, and callers read the two ids separately.
		homeBtnAssistantNormalResId = R.drawable.home_btn_assistant;
		homeBtnAssistantHighlihgResId = R.drawable.home_btn_assistant_s;
		homeBtnFavorableNormalResId = R.drawable.home_btn_favorable;
		homeBtnFavorableHighlihgResId = R.drawable.home_btn_favorable_s;
		homeBtnMemberNormalResId = R.drawable.home_btn_member;
		homeBtnMemberHighlihgResId = R.drawable.home_btn_member_s;
		homeBtnMoreNormalResId = R.drawable.home_btn_more;
		homeBtnMoreHighlihgResId = R.drawable.home_btn_more_s;
		homeBtnPriceNormalResId = R.drawable.home_btn_price;
		homeBtnPriceHighlihgResId = R.drawable.home_btn_price_s;
		homeBtnServiceNormalResId = R.drawable.home_btn_service;
		homeBtnServiceHighlihgResId = R.drawable.home_btn_service_s;
		homeLogoResId = R.drawable.home_logo;
		homeLogo2ResId = R.drawable.home_logo_2;
		homeBtnSearchNormalResId = R.drawable.home_btn_search;
		homeBtnSearchHighlihgResId = R.drawable.home_btn_search_s;
		//背景图
		homeBgServiceMenuResId = R.drawable.service_bg_menu;
		homeBgMemberMenuResId = R.drawable.member_menu_bg;
		homeBgAssistantMenuResId = R.drawable.assistant_bg;
		homeBgMoreMenuResId = R.drawable.more_bg;
		//------titlebar
		homeTopbarBgResId = R.drawable.topbar_bg;
		homeBtnBackSelectorResId = R.drawable.selector_btn_back_orange;
		homeBtnRightSelectorResId = R.drawable.selector_btn_backhome;
		//------设置主页风格--------------
		homeSettingIconNormalResId = R.drawable.home_btn_setting;
		homeSettingIconHighlihgResId = R.drawable.home_btn_setting_s;
		//--------serviceMenu----------
		serviceBtnLicensemarkingNormalResId = R.drawable.service_btn_licensemarking;
		serviceBtnLicensemarkingHighlihgResId = R.drawable.service_btn_licensemarking_s;
		serviceBtnDistributionNormalResId = R.drawable.service_btn_distribution;
		serviceBtnDistributionHighlihgResId = R.drawable.service_btn_distribution_s;
		serviceBtnInsurancereportNormalResId = R.drawable.service_btn_insurancereport;
		serviceBtnInsurancereportHighlihgResId = R.drawable.service_btn_insurancereport_s;
		serviceBtnClaimstatusNormalResId = R.drawable.service_btn_claimstatus;
		serviceBtnClaimstatusHighlihgResId = R.drawable.service_btn_claimstatus_s;
		serviceBtnServiceoutletskingNormalResId = R.drawable.service_btn_serviceoutlets;
		serviceBtnServiceoutletsHighlihgResId = R.drawable.service_btn_serviceoutlets_s;
		serviceBtnClaimsguideNormalResId = R.drawable.service_btn_claimsguide;
		serviceBtnClaimsguideHighlihgResId = R.drawable.service_btn_claimsguide_s;
		// Umbrella normal and highlight use one drawable, so both states look the same. The member
		// logo, the assistant logo and the assistant add button below are paired the same way.
		serviceUmbrellaNormalResId = R.drawable.service_umbrella;
		serviceUmbrellaHighlihgResId = R.drawable.service_umbrella;
		moduleLogoBgResId = R.drawable.module_logo_bg;
		
		memberLogoNormalResId = R.drawable.member_logo;
		memberLogoHighlihgResId = R.drawable.member_logo;
		// Member buttons use _normal and _highlighted drawables instead of the _s suffix used by
		// the home buttons.
		memberBtnQueryNormalResId = R.drawable.member_btn_query_normal;
		memberBtnQueryHighlihgResId = R.drawable.member_btn_query_highlighted;
		memberBtnUploadNormalResId = R.drawable.member_btn_upload_normal;
		memberBtnUploadHighlihgResId = R.drawable.member_btn_upload_highlighted;
		memberBtnTohandleNormalResId = R.drawable.member_btn_tohandle_normal;
		memberBtnTohandleHighlihgResId = R.drawable.member_btn_tohandle_highlighted;
		memberBtnDoneNormalResId = R.drawable.member_btn_done_normal;
		memberBtnDoneHighlihgResId = R.drawable.member_btn_done_highlighted;
		//assistant
		assistantLogoNormalResId = R.drawable.assistant_logo;
		assistantLogoHighlihgResId = R.drawable.assistant_logo;
		// Assistant buttons follow the _highlighted naming for their second state, except the logo
		// and add button, which reuse one drawable for both states.
		assistantBtnChauffeurNormalResId = R.drawable.assistant_btn_chauffeur;
		assistantBtnChauffeurHighlihgResId = R.drawable.assistant_btn_chauffeur_highlighted;
		assistantBtnFuelwearNormalResId = R.drawable.assistant_btn_fuelwear;
		assistantBtnFuelwearHighlihgResId = R.drawable.assistant_btn_fuelwear_highlighted;
		assistantBtnBreakrulesNormalResId = R.drawable.assistant_btn_breakrules;
		assistantBtnBreakrulesHighlihgResId = R.drawable.assistant_btn_breakrules_highlighted;
		assistantBtnReminderNormalResId = R.drawable.assistant_btn_reminder;
		assistantBtnReminderHighlihgResId = R.drawable.assistant_btn_reminder_highlighted;
		assistantBtnAlcoholtestNormalResId = R.drawable.assistant_btn_alcoholtest;
		assistantBtnAlcoholtestHighlihgResId = R.drawable.assistant_btn_alcoholtest_highlighted;
		
		assistantBtnAddNormalResId = R.drawable.assistant_btn_add;
		assistantBtnAddHighlihgResId = R.drawable.assistant_btn_add;
		
		assistantBtnFreenaVigationNormalResId = R.drawable.assistant_btn_freenavigation;
		assistantBtnFreenaVigationHighlihgResId = R.drawable.assistant_btn_freenavigation_highlighted;
		
		//--设置--------------------
		settingBgThemeSelectorResId = R.drawable.repeat_home_bg;
		
		//更多
		moreLogoResId = R.drawable.more_logo;
		// More-screen buttons return to the _s naming for their highlighted state.
		moreBtnAppscoreNormalResId = R.drawable.more_btn_appscore;
		moreBtnAppscoreHighlihgResId = R.drawable.more_btn_appscore_s;
		moreBtnApprecommendNormalResId = R.drawable.more_btn_apprecommend;
		moreBtnApprecommendHighlihgResId = R.drawable.more_btn_apprecommend_s;
		moreBtnHelpNormalResId = R.drawable.more_btn_help;
		moreBtnHelpHighlihgResId = R.drawable.more_btn_help_s;
		moreBtnAboutNormalResId = R.drawable.more_btn_about;
		moreBtnAboutHighlihgResId = R.drawable.more_btn_about_s;
		moreBtnShareNormalResId = R.drawable.more_btn_share;
		moreBtnShareHighlihgResId = R.drawable.more_btn_share_s;
		
		// Same drawable as homeBgRepeatResId above, so getHomeBgRepeatResId and
		// getRepeatHomeBgResId return equal ids in the yellow style.
		mRepeatHomeBgResId = R.drawable.repeat_home_bg;
	}
	
	/**
	 * Assigns the white set, mostly the white_ counterparts of the yellow ids. Some fields reuse
	 * the yellow drawables unchanged: the bee top icon, both search button states, the title bar
	 * background, both member query states, and the chauffeur, fuel wear, reminder and add
	 * assistant buttons. Editing those shared drawables affects both styles.
	 */
	private void initStyleWhite(){
		//--------mHeaderView
		mHeadViewLeftResId = R.drawable.white_selector_btn_back_orange;
		mHeadViewRightResId = R.drawable.white_selector_btn_home_orange;
		// Header text turns black here, where the yellow set uses white.
		mHeadViewRightTextColorId = R.color.black;
		mHeadViewLeftTextColorId = R.color.black;
		//-------branch
		mImageViewThemeResId = R.drawable.white_icon_theme;
		mImageViewMessageResId = R.drawable.white_icon_notification;//选择器
		mImageViewMessageSwithResId = R.drawable.white_switch_bg;//选择器
		mPonsitonBtnResId = R.drawable.white_selector_btn_branch_bg;//选择器
		mSearchBtnResId = R.drawable.white_selector_btn_magnifier;//选择器
		mMapToListBtnResId = R.drawable.white_selector_btn_show_map;//选择器
		mCompanyIconResId = R.drawable.white_icon_company;
		mAddressIconResId = R.drawable.white_icon_address;
		mPhoneIconResId = R.drawable.white_icon_phone;
		// Again an R.style id, a different style from the one the yellow set uses.
		mFontContentStyleResId = R.style.font_blue;
		//------dialog
		mDialogLeftIconResId = R.drawable.white_dialog_title_left_ico;
		mDialogRightIconResId = R.drawable.white_dialog_title_right_ic;
		mDialogBottomIconResId = R.drawable.white_icon_dialog_bottom;
		mDialogTitleIconResId = R.drawable.white_dialog_title_center_bg;
		mDialogContentIconResId = R.drawable.white_icon_dialog_content;
		mDialogLeftBtnIconResId = R.drawable.white_selector_icon_btn_green;
		mDialogRightBtnIconResId = R.drawable.white_selector_icon_btn_green;
		//homepage
		homeBgResId = R.drawable.white_home_bg;
		homeBgRepeatResId = R.drawable.white_repeat_home_bg;
		homeModuleBgResId = R.drawable.white_home_module_bg;
		homeModuleBgRepeatResId = R.drawable.white_repeat_home_module_bg;
		homeBgItemResId = R.drawable.white_home_bg_item;
		homeBgItem2ResId = R.drawable.white_home_bg_item2;
		homeTopIconBgResId = R.drawable.white_home_top_icon_bg;
		homeTopIconBeeResId = R.drawable.home_top_icon_bee;
		homeTopIconFlagSelectorResId = R.drawable.white_selector_home_flag;
		homeDiamondBigSelectorResId = R.drawable.white_selector_item;
		homeBtnAssistantNormalResId = R.drawable.white_home_btn_assistant;
		homeBtnAssistantHighlihgResId = R.drawable.white_home_btn_assistant_s;
		homeBtnFavorableNormalResId = R.drawable.white_home_btn_favorable;
		homeBtnFavorableHighlihgResId = R.drawable.white_home_btn_favorable_s;
		homeBtnMemberNormalResId = R.drawable.white_home_btn_member;
		homeBtnMemberHighlihgResId = R.drawable.white_home_btn_member_s;
		homeBtnMoreNormalResId = R.drawable.white_home_btn_more;
		homeBtnMoreHighlihgResId = R.drawable.white_home_btn_more_s;
		homeBtnPriceNormalResId = R.drawable.white_home_btn_price;
		homeBtnPriceHighlihgResId = R.drawable.white_home_btn_price_s;
		homeBtnServiceNormalResId = R.drawable.white_home_btn_service;
		homeBtnServiceHighlihgResId = R.drawable.white_home_btn_service_s;
		homeLogoResId = R.drawable.white_home_logo;
		homeLogo2ResId = R.drawable.white_home_logo_2;
		// Here the highlight is assigned before the normal state, the reverse of the yellow order.
		// The order has no effect, because each line sets a separate field.
		homeBtnSearchHighlihgResId = R.drawable.home_btn_search_s;
		homeBtnSearchNormalResId = R.drawable.home_btn_search;
		//背景图
		homeBgServiceMenuResId = R.drawable.white_service_bg_menu;
		homeBgMemberMenuResId = R.drawable.white_member_menu_bg;
		homeBgAssistantMenuResId = R.drawable.white_assistant_bg;
		homeBgMoreMenuResId = R.drawable.white_more_bg;
		//------titlebar
		homeTopbarBgResId = R.drawable.topbar_bg;
		homeBtnBackSelectorResId = R.drawable.white_selector_btn_back_orange;
		homeBtnRightSelectorResId = R.drawable.white_selector_btn_home_orange;
		//------设置主页风格--------------
		homeSettingIconNormalResId = R.drawable.white_home_btn_setting;
		homeSettingIconHighlihgResId = R.drawable.white_home_btn_setting_s;
		//--------serviceMenu----------
		serviceBtnLicensemarkingNormalResId = R.drawable.white_service_btn_licensema;
		serviceBtnLicensemarkingHighlihgResId = R.drawable.white_service_btn_licensema_s;
		serviceBtnDistributionNormalResId = R.drawable.white_service_btn_distribut;
		serviceBtnDistributionHighlihgResId = R.drawable.white_service_btn_distribut_s;
		serviceBtnInsurancereportNormalResId = R.drawable.white_service_btn_insurance;
		serviceBtnInsurancereportHighlihgResId = R.drawable.white_service_btn_insurance_s;
		serviceBtnClaimstatusNormalResId = R.drawable.white_service_btn_claimstat;
		serviceBtnClaimstatusHighlihgResId = R.drawable.white_service_btn_claimstat_s;
		serviceBtnServiceoutletskingNormalResId = R.drawable.white_service_btn_serviceou;
		serviceBtnServiceoutletsHighlihgResId = R.drawable.white_service_btn_serviceou_s;
		serviceBtnClaimsguideNormalResId = R.drawable.white_service_btn_claimsgui;
		serviceBtnClaimsguideHighlihgResId = R.drawable.white_service_btn_claimsgui_s;
		serviceUmbrellaNormalResId = R.drawable.white_service_umbrella;
		serviceUmbrellaHighlihgResId = R.drawable.white_service_umbrella;
		moduleLogoBgResId = R.drawable.white_module_logo_bg;
		
		memberLogoNormalResId = R.drawable.white_member_logo;
		memberLogoHighlihgResId = R.drawable.white_member_logo;
		// Member query states reuse the yellow drawables. The other member buttons switch to
		// white_ names with _s highlights.
		memberBtnQueryNormalResId = R.drawable.member_btn_query_normal;
		memberBtnQueryHighlihgResId = R.drawable.member_btn_query_highlighted;
		memberBtnUploadNormalResId = R.drawable.white_member_btn_upload_nor;
		memberBtnUploadHighlihgResId = R.drawable.white_member_btn_upload_nor_s;
		memberBtnTohandleNormalResId = R.drawable.white_member_btn_tohandle_n;
		memberBtnTohandleHighlihgResId = R.drawable.white_member_btn_tohandle_n_s;
		memberBtnDoneNormalResId = R.drawable.white_member_btn_done_norma;
		memberBtnDoneHighlihgResId = R.drawable.white_member_btn_done_norma_s;
		//assistant
		assistantLogoNormalResId = R.drawable.white_assistant_logo;
		assistantLogoHighlihgResId = R.drawable.white_assistant_logo;
		// Chauffeur, fuel wear and reminder keep the yellow drawables. Break rules, alcohol test
		// and free navigation switch to white_ versions.
		assistantBtnChauffeurNormalResId = R.drawable.assistant_btn_chauffeur;
		assistantBtnChauffeurHighlihgResId = R.drawable.assistant_btn_chauffeur_highlighted;
		assistantBtnFuelwearNormalResId = R.drawable.assistant_btn_fuelwear;
		assistantBtnFuelwearHighlihgResId = R.drawable.assistant_btn_fuelwear_highlighted;
		assistantBtnBreakrulesNormalResId = R.drawable.white_assistant_btn_breakru;
		assistantBtnBreakrulesHighlihgResId = R.drawable.white_assistant_btn_breakru_s;
		assistantBtnReminderNormalResId = R.drawable.assistant_btn_reminder;
		assistantBtnReminderHighlihgResId = R.drawable.assistant_btn_reminder_highlighted;
		assistantBtnAlcoholtestNormalResId = R.drawable.white_assistant_btn_alcohol;
		assistantBtnAlcoholtestHighlihgResId = R.drawable.white_assistant_btn_alcohol_s;
		
		assistantBtnAddNormalResId = R.drawable.assistant_btn_add;
		assistantBtnAddHighlihgResId = R.drawable.assistant_btn_add;
		
		assistantBtnFreenaVigationNormalResId = R.drawable.white_assistant_btn_freenavigation;
		assistantBtnFreenaVigationHighlihgResId = R.drawable.white_assistant_btn_freenavigation_highlighted;
		
		//--设置--------------------
		settingBgThemeSelectorResId = R.drawable.white_repeat_home_bg;
		
		
		//更多
		moreLogoResId = R.drawable.white_more_logo;
		moreBtnAppscoreNormalResId = R.drawable.white_more_btn_appscore;
		moreBtnAppscoreHighlihgResId = R.drawable.white_more_btn_appscore_s;
		moreBtnApprecommendNormalResId = R.drawable.white_more_btn_apprecommend;
		moreBtnApprecommendHighlihgResId = R.drawable.white_more_btn_apprecommend_s;
		moreBtnHelpNormalResId = R.drawable.white_more_btn_help;
		moreBtnHelpHighlihgResId = R.drawable.white_more_btn_help_s;
		moreBtnAboutNormalResId = R.drawable.white_more_btn_about;
		moreBtnAboutHighlihgResId = R.drawable.white_more_btn_about_s;
		moreBtnShareNormalResId = R.drawable.white_more_btn_share;
		moreBtnShareHighlihgResId = R.drawable.white_more_btn_share_s;
		
		// All three are white_repeat_home_bg in this style: this field, homeBgRepeatResId and
		// settingBgThemeSelectorResId.
		mRepeatHomeBgResId = R.drawable.white_repeat_home_bg;
	}
	
	/**
	 * Resource ids filled in by initStyle and exposed through the accessors below. They are plain
	 * ints from the generated R class, so the object holds ids only; loading the actual images is
	 * up to callers that have a Context.
	 */
	private int homeBgResId;
	private int homeBgServiceMenuResId;
	private int homeBgMemberMenuResId;
	private int homeBgAssistantMenuResId;
	private int homeBgMoreMenuResId;
	private int homeBgRepeatResId;
	private int homeBgItemResId;
	private int homeBgItem2ResId;
	private int homeTopIconBgResId;
	private int homeTopIconBeeResId;
	private int homeTopIconFlagSelectorResId;
	private int homeDiamondBigSelectorResId;
	/**
	 * Each Normal/Highlihg pair holds the two drawables for one button's states. Callers read them
	 * separately, so the pair is not tied together by this class.
	 */
	private int homeBtnAssistantNormalResId;
	private int homeBtnAssistantHighlihgResId;
	private int homeBtnMemberNormalResId;
	private int homeBtnMemberHighlihgResId;
	private int homeBtnMoreNormalResId;
	private int homeBtnMoreHighlihgResId;
	private int homeBtnPriceNormalResId;
	private int homeBtnPriceHighlihgResId;
	private int homeBtnServiceNormalResId;
	private int homeBtnServiceHighlihgResId;
	private int homeBtnFavorableNormalResId;
	private int homeBtnFavorableHighlihgResId;
	private int homeBtnSearchNormalResId;
	private int homeBtnSearchHighlihgResId;
	private int homeBtnBackSelectorResId;
	private int homeBtnRightSelectorResId;
	private int homeLogoResId;
	private int homeLogo2ResId;
	private int homeTopbarBgResId;
	private int homeSettingIconNormalResId;
	private int homeSettingIconHighlihgResId;
	
	/**
	 * Service menu button ids, paired the same way as the home buttons, plus the umbrella graphic
	 * and the module logo background.
	 */
	private int serviceBtnLicensemarkingNormalResId;
	private int serviceBtnLicensemarkingHighlihgResId;
	private int serviceBtnDistributionNormalResId;
	private int serviceBtnDistributionHighlihgResId;
	private int serviceBtnInsurancereportNormalResId;
	private int serviceBtnInsurancereportHighlihgResId;
	private int serviceBtnClaimstatusNormalResId;
	private int serviceBtnClaimstatusHighlihgResId;
	/**
	 * The Normal field is spelled serviceBtnServiceoutletskingNormalResId, while its partner is
	 * serviceBtnServiceoutletsHighlihgResId. Their accessors keep these exact spellings, so search
	 * for each form separately.
	 */
	private int serviceBtnServiceoutletskingNormalResId;
	private int serviceBtnServiceoutletsHighlihgResId;
	private int serviceBtnClaimsguideNormalResId;
	private int serviceBtnClaimsguideHighlihgResId;
	private int serviceUmbrellaNormalResId;
	private int serviceUmbrellaHighlihgResId;
	private int moduleLogoBgResId;
	//会员
	private int memberLogoNormalResId;
	private int memberLogoHighlihgResId;
	private int memberBtnQueryNormalResId;
	private int memberBtnQueryHighlihgResId;
	private int memberBtnUploadNormalResId;
	private int memberBtnUploadHighlihgResId;
	private int memberBtnTohandleNormalResId;
	private int memberBtnTohandleHighlihgResId;
	private int memberBtnDoneNormalResId;
	private int memberBtnDoneHighlihgResId;
	//assistant
	private int assistantLogoNormalResId;
	private int assistantLogoHighlihgResId;
	
	private int assistantBtnChauffeurNormalResId;
	private int assistantBtnChauffeurHighlihgResId;
	
	private int assistantBtnFuelwearNormalResId;
	private int assistantBtnFuelwearHighlihgResId;
	
	private int assistantBtnBreakrulesNormalResId;
	private int assistantBtnBreakrulesHighlihgResId;
	
	private int assistantBtnReminderNormalResId;
	private int assistantBtnReminderHighlihgResId;
	
	private int assistantBtnAlcoholtestNormalResId;
	private int assistantBtnAlcoholtestHighlihgResId;
	
	private int assistantBtnAddNormalResId;
	private int assistantBtnAddHighlihgResId;
	
	private int assistantBtnFreenaVigationNormalResId;
	private int assistantBtnFreenaVigationHighlihgResId;
	
	/**
	 * Settings screen background. Each style sets it to the same drawable as that style's repeat
	 * home background.
	 */
	private int  settingBgThemeSelectorResId;
	
	//--更多
	private int moreLogoResId;
	private int moreBtnAppscoreNormalResId;
	private int moreBtnAppscoreHighlihgResId;
	private int moreBtnApprecommendNormalResId;
	private int moreBtnApprecommendHighlihgResId;
	private int moreBtnHelpNormalResId;
	private int moreBtnHelpHighlihgResId;
	private int moreBtnAboutNormalResId;
	private int moreBtnAboutHighlihgResId;
	private int moreBtnShareNormalResId;
	private int moreBtnShareHighlihgResId;
	
	/**
	 * Module background in plain and repeat_ forms. Each style points both at its own drawables.
	 */
	private int homeModuleBgResId;
	private int homeModuleBgRepeatResId;
	
	/**
	 * Ids with the m prefix serve the header, list and dialog widgets. Their accessors keep the
	 * prefix, as in getmHeadViewLeftResId.
	 */
	private int mHeadViewLeftResId;
	private int mHeadViewRightResId;
	private int mImageViewThemeResId;
	private int mImageViewMessageResId;
	private int mImageViewMessageSwithResId;
	private int mPonsitonBtnResId;
	private int mSearchBtnResId;
	private int mMapToListBtnResId;
	private int mCompanyIconResId;
	private int mAddressIconResId;
	private int mPhoneIconResId;
	/**
	 * Holds an R.style id, not a drawable.
	 */
	private int mFontContentStyleResId;
	
	private int mDialogLeftIconResId;
	private int mDialogRightIconResId;
	private int mDialogBottomIconResId;
	private int mDialogTitleIconResId;
	private int mDialogContentIconResId;
	private int mDialogLeftBtnIconResId;
	private int mDialogRightBtnIconResId;
	/**
	 * Exposed only through getRepeatHomeBgResId. There is no setter, so only initStyle decides its
	 * value.
	 */
	private int mRepeatHomeBgResId;
	
	/**
	 * R.color ids. They have getters but no setters, so they can only change through a style
	 * switch.
	 */
	private int mHeadViewLeftTextColorId;
	private int mHeadViewRightTextColorId;
	
	/**
	 * Each getter and setter reads or writes only this object's field. A setter changes the shared
	 * instance for everyone who holds it, but the change is lost as soon as setCurrentStyle
	 * installs a new instance for a different code.
	 */
	public int getHomeBgResId() {
		return homeBgResId;
	}

	public int getHomeDiamondBigSelectorResId() {
		return homeDiamondBigSelectorResId;
	}

	public int getHomeBgServiceMenuResId() {
		return homeBgServiceMenuResId;
	}

	/**
	 * Setters store any int without checking that it names a resource. A wrong id shows up only
	 * when a caller tries to load it.
	 */
	public void setHomeBgServiceMenuResId(int homeBgServiceMenuResId) {
		this.homeBgServiceMenuResId = homeBgServiceMenuResId;
	}
	
	public int getHomeTopIconBgResId() {
		return homeTopIconBgResId;
	}

	public void setHomeTopIconBgResId(int homeTopIconBgResId) {
		this.homeTopIconBgResId = homeTopIconBgResId;
	}

	public int getHomeTopIconBeeResId() {
		return homeTopIconBeeResId;
	}

	public void setHomeTopIconBeeResId(int homeTopIconBeeResId) {
		this.homeTopIconBeeResId = homeTopIconBeeResId;
	}

	public int getHomeTopIconFlagSelectorResId() {
		return homeTopIconFlagSelectorResId;
	}

	/**
	 * The parameter name differs from the field, but the value goes into
	 * homeTopIconFlagSelectorResId.
	 */
	public void setHomeTopIconFlagSelectorResId(int homeTopIconFlagResId) {
		this.homeTopIconFlagSelectorResId = homeTopIconFlagResId;
	}

	public int getHomeBtnAssistantNormalResId() {
		return homeBtnAssistantNormalResId;
	}

	public void setHomeBtnAssistantNormalResId(int homeBtnAssistantNormalResId) {
		this.homeBtnAssistantNormalResId = homeBtnAssistantNormalResId;
	}

	public int getHomeBtnAssistantHighlihgResId() {
		return homeBtnAssistantHighlihgResId;
	}

	public void setHomeBtnAssistantHighlihgResId(int homeBtnAssistantHighlihgResId) {
		this.homeBtnAssistantHighlihgResId = homeBtnAssistantHighlihgResId;
	}

	public int getHomeBtnMemberNormalResId() {
		return homeBtnMemberNormalResId;
	}

	public void setHomeBtnMemberNormalResId(int homeBtnMemberNormalResId) {
		this.homeBtnMemberNormalResId = homeBtnMemberNormalResId;
	}

	public int getHomeBtnMemberHighlihgResId() {
		return homeBtnMemberHighlihgResId;
	}

	public void setHomeBtnMemberHighlihgResId(int homeBtnMemberHighlihgResId) {
		this.homeBtnMemberHighlihgResId = homeBtnMemberHighlihgResId;
	}

	public int getHomeBtnMoreNormalResId() {
		return homeBtnMoreNormalResId;
	}

	public void setHomeBtnMoreNormalResId(int homeBtnMoreNormalResId) {
		this.homeBtnMoreNormalResId = homeBtnMoreNormalResId;
	}

	public int getHomeBtnMoreHighlihgResId() {
		return homeBtnMoreHighlihgResId;
	}

	public void setHomeBtnMoreHighlihgResId(int homeBtnMoreHighlihgResId) {
		this.homeBtnMoreHighlihgResId = homeBtnMoreHighlihgResId;
	}

	public int getHomeBtnSearchNormalResId() {
		return homeBtnSearchNormalResId;
	}

	public void setHomeBtnSearchNormalResId(int homeBtnSearchNormalResId) {
		this.homeBtnSearchNormalResId = homeBtnSearchNormalResId;
	}

	public int getHomeBtnSearchHighlihgResId() {
		return homeBtnSearchHighlihgResId;
	}

	public void setHomeBtnSearchHighlihgResId(int homeBtnSearchHighlihgResId) {
		this.homeBtnSearchHighlihgResId = homeBtnSearchHighlihgResId;
	}

	public int getHomeBtnPriceNormalResId() {
		return homeBtnPriceNormalResId;
	}

	public void setHomeBtnPriceNormalResId(int homeBtnPriceNormalResId) {
		this.homeBtnPriceNormalResId = homeBtnPriceNormalResId;
	}

	public int getHomeBtnPriceHighlihgResId() {
		return homeBtnPriceHighlihgResId;
	}

	public void setHomeBtnPriceHighlihgResId(int homeBtnPriceHighlihgResId) {
		this.homeBtnPriceHighlihgResId = homeBtnPriceHighlihgResId;
	}

	public int getHomeBtnServiceNormalResId() {
		return homeBtnServiceNormalResId;
	}

	public void setHomeBtnServiceNormalResId(int homeBtnServiceNormalResId) {
		this.homeBtnServiceNormalResId = homeBtnServiceNormalResId;
	}

	public int getHomeBtnServiceHighlihgResId() {
		return homeBtnServiceHighlihgResId;
	}

	public void setHomeBtnServiceHighlihgResId(int homeBtnServiceHighlihgResId) {
		this.homeBtnServiceHighlihgResId = homeBtnServiceHighlihgResId;
	}

	public int getHomeBtnFavorableNormalResId() {
		return homeBtnFavorableNormalResId;
	}

	public void setHomeBtnFavorableNormalResId(int homeBtnFavorableNormalResId) {
		this.homeBtnFavorableNormalResId = homeBtnFavorableNormalResId;
	}

	public int getHomeBtnFavorableHighlihgResId() {
		return homeBtnFavorableHighlihgResId;
	}

	public void setHomeBtnFavorableHighlihgResId(int homeBtnFavorableHighlihgResId) {
		this.homeBtnFavorableHighlihgResId = homeBtnFavorableHighlihgResId;
	}

	public int getHomeLogoResId() {
		return homeLogoResId;
	}

	public void setHomeLogoResId(int homeLogoResId) {
		this.homeLogoResId = homeLogoResId;
	}

	public int getHomeTopbarBgResId() {
		return homeTopbarBgResId;
	}

	public void setHomeTopbarBgResId(int homeTopbarBgResId) {
		this.homeTopbarBgResId = homeTopbarBgResId;
	}

	public void setHomeBgResId(int homeBgResId) {
		this.homeBgResId = homeBgResId;
	}

	public void setHomeDiamondBigSelectorResId(int homeDiamondBigSelectorResId) {
		this.homeDiamondBigSelectorResId = homeDiamondBigSelectorResId;
	}

	public int getHomeBgRepeatResId() {
		return homeBgRepeatResId;
	}

	public void setHomeBgRepeatResId(int homeBgRepeatResId) {
		this.homeBgRepeatResId = homeBgRepeatResId;
	}

	public int getHomeBgItemResId() {
		return homeBgItemResId;
	}

	public void setHomeBgItemResId(int homeBgItemResId) {
		this.homeBgItemResId = homeBgItemResId;
	}

	public int getHomeSettingIconNormalResId() {
		return homeSettingIconNormalResId;
	}

	/**
	 * The icon_setting parameter goes into the Normal field. The next setter uses the same
	 * parameter name for the Highlihg field, so read the method name, not the parameter, to know
	 * which state is set.
	 */
	public void setHomeSettingIconNormalResId(int icon_setting) {
		this.homeSettingIconNormalResId = icon_setting;
	}

	public int getHomeSettingIconHighlihgResId() {
		return homeSettingIconHighlihgResId;
	}

	public void setHomeSettingIconHighlihgResId(int icon_setting) {
		this.homeSettingIconHighlihgResId = icon_setting;
	}

	public int getServiceBtnLicensemarkingNormalResId() {
		return serviceBtnLicensemarkingNormalResId;
	}

	public void setServiceBtnLicensemarkingNormalResId(
			int serviceBtnLicensemarkingNormalResId) {
		this.serviceBtnLicensemarkingNormalResId = serviceBtnLicensemarkingNormalResId;
	}

	public int getServiceBtnLicensemarkingHighlihgResId() {
		return serviceBtnLicensemarkingHighlihgResId;
	}

	public void setServiceBtnLicensemarkingHighlihgResId(
			int serviceBtnLicensemarkingHighlihgResId) {
		this.serviceBtnLicensemarkingHighlihgResId = serviceBtnLicensemarkingHighlihgResId;
	}

	public int getServiceBtnDistributionNormalResId() {
		return serviceBtnDistributionNormalResId;
	}

	public void setServiceBtnDistributionNormalResId(
			int serviceBtnDistributionNormalResId) {
		this.serviceBtnDistributionNormalResId = serviceBtnDistributionNormalResId;
	}

	public int getServiceBtnDistributionHighlihgResId() {
		return serviceBtnDistributionHighlihgResId;
	}

	public void setServiceBtnDistributionHighlihgResId(
			int serviceBtnDistributionHighlihgResId) {
		this.serviceBtnDistributionHighlihgResId = serviceBtnDistributionHighlihgResId;
	}

	public int getServiceBtnInsurancereportNormalResId() {
		return serviceBtnInsurancereportNormalResId;
	}

	public void setServiceBtnInsurancereportNormalResId(
			int serviceBtnInsurancereportNormalResId) {
		this.serviceBtnInsurancereportNormalResId = serviceBtnInsurancereportNormalResId;
	}

	public int getServiceBtnInsurancereportHighlihgResId() {
		return serviceBtnInsurancereportHighlihgResId;
	}

	public void setServiceBtnInsurancereportHighlihgResId(
			int serviceBtnInsurancereportHighlihgResId) {
		this.serviceBtnInsurancereportHighlihgResId = serviceBtnInsurancereportHighlihgResId;
	}

	public int getServiceBtnClaimstatusNormalResId() {
		return serviceBtnClaimstatusNormalResId;
	}

	public void setServiceBtnClaimstatusNormalResId(
			int serviceBtnClaimstatusNormalResId) {
		this.serviceBtnClaimstatusNormalResId = serviceBtnClaimstatusNormalResId;
	}

	public int getServiceBtnClaimstatusHighlihgResId() {
		return serviceBtnClaimstatusHighlihgResId;
	}

	public void setServiceBtnClaimstatusHighlihgResId(
			int serviceBtnClaimstatusHighlihgResId) {
		this.serviceBtnClaimstatusHighlihgResId = serviceBtnClaimstatusHighlihgResId;
	}

	public int getServiceBtnServiceoutletskingNormalResId() {
		return serviceBtnServiceoutletskingNormalResId;
	}

	/**
	 * Keeps the field's Serviceoutletsking spelling. The Highlihg accessors below use
	 * Serviceoutlets.
	 */
	public void setServiceBtnServiceoutletskingNormalResId(
			int serviceBtnServiceoutletskingNormalResId) {
		this.serviceBtnServiceoutletskingNormalResId = serviceBtnServiceoutletskingNormalResId;
	}

	public int getServiceBtnServiceoutletsHighlihgResId() {
		return serviceBtnServiceoutletsHighlihgResId;
	}

	public void setServiceBtnServiceoutletsHighlihgResId(
			int serviceBtnServiceoutletsHighlihgResId) {
		this.serviceBtnServiceoutletsHighlihgResId = serviceBtnServiceoutletsHighlihgResId;
	}

	public int getServiceBtnClaimsguideNormalResId() {
		return serviceBtnClaimsguideNormalResId;
	}

	public void setServiceBtnClaimsguideNormalResId(
			int serviceBtnClaimsguideNormalResId) {
		this.serviceBtnClaimsguideNormalResId = serviceBtnClaimsguideNormalResId;
	}

	public int getServiceBtnClaimsguideHighlihgResId() {
		return serviceBtnClaimsguideHighlihgResId;
	}

	public void setServiceBtnClaimsguideHighlihgResId(
			int serviceBtnClaimsguideHighlihgResId) {
		this.serviceBtnClaimsguideHighlihgResId = serviceBtnClaimsguideHighlihgResId;
	}

	public int getServiceUmbrellaNormalResId() {
		return serviceUmbrellaNormalResId;
	}

	public void setServiceUmbrellaNormalResId(int serviceUmbrellaNormalResId) {
		this.serviceUmbrellaNormalResId = serviceUmbrellaNormalResId;
	}

	public int getServiceUmbrellaHighlihgResId() {
		return serviceUmbrellaHighlihgResId;
	}

	public void setServiceUmbrellaHighlihgResId(int serviceUmbrellaHighlihgResId) {
		this.serviceUmbrellaHighlihgResId = serviceUmbrellaHighlihgResId;
	}

	public int getModuleLogoBgResId() {
		return moduleLogoBgResId;
	}

	public void setModuleLogoBgResId(int moduleLogoBgResId) {
		this.moduleLogoBgResId = moduleLogoBgResId;
	}

	public int getMemberLogoNormalResId() {
		return memberLogoNormalResId;
	}

	/**
	 * Writes memberLogoNormalResId even though the parameter is named memberIconNormalResId.
	 */
	public void setMemberLogoNormalResId(int memberIconNormalResId) {
		this.memberLogoNormalResId = memberIconNormalResId;
	}

	/**
	 * Reads memberLogoHighlihgResId, the same field that getMemberLogoHighlihgResId returns
	 * further down, so both getters always give the same value.
	 */
	public int getMemberIconHighlihgResId() {
		return memberLogoHighlihgResId;
	}

	/**
	 * Writes the same field as setMemberLogoHighlihgResId, so either setter changes what both
	 * getters return.
	 */
	public void setMemberIconHighlihgResId(int memberIconHighlihgResId) {
		this.memberLogoHighlihgResId = memberIconHighlihgResId;
	}

	public int getMemberBtnQueryNormalResId() {
		return memberBtnQueryNormalResId;
	}

	public void setMemberBtnQueryNormalResId(int memberBtnQueryNormalResId) {
		this.memberBtnQueryNormalResId = memberBtnQueryNormalResId;
	}

	public int getMemberBtnQueryHighlihgResId() {
		return memberBtnQueryHighlihgResId;
	}

	public void setMemberBtnQueryHighlihgResId(int memberBtnQueryHighlihgResId) {
		this.memberBtnQueryHighlihgResId = memberBtnQueryHighlihgResId;
	}

	public int getMemberBtnUploadNormalResId() {
		return memberBtnUploadNormalResId;
	}

	public void setMemberBtnUploadNormalResId(int memberBtnUploadNormalResId) {
		this.memberBtnUploadNormalResId = memberBtnUploadNormalResId;
	}

	public int getMemberBtnUploadHighlihgResId() {
		return memberBtnUploadHighlihgResId;
	}

	public void setMemberBtnUploadHighlihgResId(int memberBtnUploadHighlihgResId) {
		this.memberBtnUploadHighlihgResId = memberBtnUploadHighlihgResId;
	}

	public int getMemberBtnTohandleNormalResId() {
		return memberBtnTohandleNormalResId;
	}

	public void setMemberBtnTohandleNormalResId(int memberBtnTohandleNormalResId) {
		this.memberBtnTohandleNormalResId = memberBtnTohandleNormalResId;
	}

	public int getMemberBtnTohandleHighlihgResId() {
		return memberBtnTohandleHighlihgResId;
	}

	public void setMemberBtnTohandleHighlihgResId(
			int memberBtnTohandleHighlihgResId) {
		this.memberBtnTohandleHighlihgResId = memberBtnTohandleHighlihgResId;
	}

	public int getMemberBtnDoneNormalResId() {
		return memberBtnDoneNormalResId;
	}

	public void setMemberBtnDoneNormalResId(int memberBtnDoneNormalResId) {
		this.memberBtnDoneNormalResId = memberBtnDoneNormalResId;
	}

	public int getMemberBtnDoneHighlihgResId() {
		return memberBtnDoneHighlihgResId;
	}

	public void setMemberBtnDoneHighlihgResId(int memberBtnDoneHighlihgResId) {
		this.memberBtnDoneHighlihgResId = memberBtnDoneHighlihgResId;
	}

	public int getAssistantLogoNormalResId() {
		return assistantLogoNormalResId;
	}

	/**
	 * Writes assistantLogoNormalResId despite the Icon parameter name.
	 */
	public void setAssistantLogoNormalResId(int assistantIconNormalResId) {
		this.assistantLogoNormalResId = assistantIconNormalResId;
	}

	/**
	 * The only getter for assistantLogoHighlihgResId, under an Icon name rather than a Logo name.
	 */
	public int getAssistantIconHighlihgResId() {
		return assistantLogoHighlihgResId;
	}

	public void setAssistantIconHighlihgResId(int assistantIconHighlihgResId) {
		this.assistantLogoHighlihgResId = assistantIconHighlihgResId;
	}

	public int getAssistantBtnFuelwearNormalResId() {
		return assistantBtnFuelwearNormalResId;
	}

	public void setAssistantBtnFuelwearNormalResId(
			int assistantBtnFuelwearNormalResId) {
		this.assistantBtnFuelwearNormalResId = assistantBtnFuelwearNormalResId;
	}

	public int getAssistantBtnFuelwearHighlihgResId() {
		return assistantBtnFuelwearHighlihgResId;
	}

	public void setAssistantBtnFuelwearHighlihgResId(
			int assistantBtnFuelwearHighlihgResId) {
		this.assistantBtnFuelwearHighlihgResId = assistantBtnFuelwearHighlihgResId;
	}

	public int getAssistantBtnBreakrulesNormalResId() {
		return assistantBtnBreakrulesNormalResId;
	}

	public void setAssistantBtnBreakrulesNormalResId(
			int assistantBtnBreakrulesNormalResId) {
		this.assistantBtnBreakrulesNormalResId = assistantBtnBreakrulesNormalResId;
	}

	public int getAssistantBtnBreakrulesHighlihgResId() {
		return assistantBtnBreakrulesHighlihgResId;
	}

	public void setAssistantBtnBreakrulesHighlihgResId(
			int assistantBtnBreakrulesHighlihgResId) {
		this.assistantBtnBreakrulesHighlihgResId = assistantBtnBreakrulesHighlihgResId;
	}

	public int getAssistantBtnReminderNormalResId() {
		return assistantBtnReminderNormalResId;
	}

	public void setAssistantBtnReminderNormalResId(
			int assistantBtnReminderNormalResId) {
		this.assistantBtnReminderNormalResId = assistantBtnReminderNormalResId;
	}

	public int getAssistantBtnReminderHighlihgResId() {
		return assistantBtnReminderHighlihgResId;
	}

	public void setAssistantBtnReminderHighlihgResId(
			int assistantBtnReminderHighlihgResId) {
		this.assistantBtnReminderHighlihgResId = assistantBtnReminderHighlihgResId;
	}

	public int getAssistantBtnAlcoholtestNormalResId() {
		return assistantBtnAlcoholtestNormalResId;
	}

	public void setAssistantBtnAlcoholtestNormalResId(
			int assistantBtnAlcoholtestNormalResId) {
		this.assistantBtnAlcoholtestNormalResId = assistantBtnAlcoholtestNormalResId;
	}

	public int getAssistantBtnAlcoholtestHighlihgResId() {
		return assistantBtnAlcoholtestHighlihgResId;
	}

	public void setAssistantBtnAlcoholtestHighlihgResId(
			int assistantBtnAlcoholtestHighlihgResId) {
		this.assistantBtnAlcoholtestHighlihgResId = assistantBtnAlcoholtestHighlihgResId;
	}

	public int getAssistantBtnAddNormalResId() {
		return assistantBtnAddNormalResId;
	}

	public void setAssistantBtnAddNormalResId(int assistantBtnAddNormalResId) {
		this.assistantBtnAddNormalResId = assistantBtnAddNormalResId;
	}

	public int getAssistantBtnAddHighlihgResId() {
		return assistantBtnAddHighlihgResId;
	}

	public void setAssistantBtnAddHighlihgResId(int assistantBtnAddHighlihgResId) {
		this.assistantBtnAddHighlihgResId = assistantBtnAddHighlihgResId;
	}

	/**
	 * In both styles this starts equal to getmHeadViewLeftResId, but the two fields are stored
	 * separately, so setting one leaves the other unchanged.
	 */
	public int getHomeBtnBackSelectorResId() {
		return homeBtnBackSelectorResId;
	}

	public void setHomeBtnBackSelectorResId(int homeBtnBackSelectorResId) {
		this.homeBtnBackSelectorResId = homeBtnBackSelectorResId;
	}

	public int getSettingBgThemeSelectorResId() {
		return settingBgThemeSelectorResId;
	}

	public void setSettingBgThemeSelectorResId(int settingBgThemeSelectorResId) {
		this.settingBgThemeSelectorResId = settingBgThemeSelectorResId;
	}

	/**
	 * In both styles this starts equal to getmHeadViewRightResId. As with the back selector, the
	 * two fields are set independently.
	 */
	public int getHomeBtnRightSelectorResId() {
		return homeBtnRightSelectorResId;
	}

	public void setHomeBtnRightSelectorResId(int homeBtnRightSelectorResId) {
		this.homeBtnRightSelectorResId = homeBtnRightSelectorResId;
	}

	public int getHomeBgItem2ResId() {
		return homeBgItem2ResId;
	}

	public void setHomeBgItem2ResId(int homeBgItem2ResId) {
		this.homeBgItem2ResId = homeBgItem2ResId;
	}

	public int getMoreLogoResId() {
		return moreLogoResId;
	}

	/**
	 * Writes moreLogoResId despite the Icon parameter name.
	 */
	public void setMoreLogoResId(int moreIconResId) {
		this.moreLogoResId = moreIconResId;
	}

	public int getMoreBtnAppscoreNormalResId() {
		return moreBtnAppscoreNormalResId;
	}

	public void setMoreBtnAppscoreNormalResId(int moreBtnAppscoreNormalResId) {
		this.moreBtnAppscoreNormalResId = moreBtnAppscoreNormalResId;
	}

	public int getMoreBtnAppscoreHighlihgResId() {
		return moreBtnAppscoreHighlihgResId;
	}

	public void setMoreBtnAppscoreHighlihgResId(int moreBtnAppscoreHighlihgResId) {
		this.moreBtnAppscoreHighlihgResId = moreBtnAppscoreHighlihgResId;
	}

	public int getMoreBtnApprecommendNormalResId() {
		return moreBtnApprecommendNormalResId;
	}

	public void setMoreBtnApprecommendNormalResId(
			int moreBtnApprecommendNormalResId) {
		this.moreBtnApprecommendNormalResId = moreBtnApprecommendNormalResId;
	}

	public int getMoreBtnApprecommendHighlihgResId() {
		return moreBtnApprecommendHighlihgResId;
	}

	public void setMoreBtnApprecommendHighlihgResId(
			int moreBtnApprecommendHighlihgResId) {
		this.moreBtnApprecommendHighlihgResId = moreBtnApprecommendHighlihgResId;
	}

	public int getMoreBtnHelpNormalResId() {
		return moreBtnHelpNormalResId;
	}

	public void setMoreBtnHelpNormalResId(int moreBtnHelpNormalResId) {
		this.moreBtnHelpNormalResId = moreBtnHelpNormalResId;
	}

	public int getMoreBtnHelpHighlihgResId() {
		return moreBtnHelpHighlihgResId;
	}

	public void setMoreBtnHelpHighlihgResId(int moreBtnHelpHighlihgResId) {
		this.moreBtnHelpHighlihgResId = moreBtnHelpHighlihgResId;
	}

	public int getMoreBtnAboutNormalResId() {
		return moreBtnAboutNormalResId;
	}

	public void setMoreBtnAboutNormalResId(int moreBtnAboutNormalResId) {
		this.moreBtnAboutNormalResId = moreBtnAboutNormalResId;
	}

	public int getMoreBtnAboutHighlihgResId() {
		return moreBtnAboutHighlihgResId;
	}

	public void setMoreBtnAboutHighlihgResId(int moreBtnAboutHighlihgResId) {
		this.moreBtnAboutHighlihgResId = moreBtnAboutHighlihgResId;
	}

	public int getMoreBtnShareNormalResId() {
		return moreBtnShareNormalResId;
	}

	public void setMoreBtnShareNormalResId(int moreBtnShareNormalResId) {
		this.moreBtnShareNormalResId = moreBtnShareNormalResId;
	}

	public int getMoreBtnShareHighlihgResId() {
		return moreBtnShareHighlihgResId;
	}

	public void setMoreBtnShareHighlihgResId(int moreBtnShareHighlihgResId) {
		this.moreBtnShareHighlihgResId = moreBtnShareHighlihgResId;
	}

	public int getHomeModuleBgResId() {
		return homeModuleBgResId;
	}

	public void setHomeModuleBgResId(int homeModuleBgResId) {
		this.homeModuleBgResId = homeModuleBgResId;
	}

	public int getHomeModuleBgRepeatResId() {
		return homeModuleBgRepeatResId;
	}

	public void setHomeModuleBgRepeatResId(int homeModuleBgRepeatResId) {
		this.homeModuleBgRepeatResId = homeModuleBgRepeatResId;
	}

	public int getAssistantBtnChauffeurNormalResId() {
		return assistantBtnChauffeurNormalResId;
	}

	public void setAssistantBtnChauffeurNormalResId(
			int assistantBtnChauffeurNormalResId) {
		this.assistantBtnChauffeurNormalResId = assistantBtnChauffeurNormalResId;
	}

	public int getAssistantBtnChauffeurHighlihgResId() {
		return assistantBtnChauffeurHighlihgResId;
	}

	public void setAssistantBtnChauffeurHighlihgResId(
			int assistantBtnChauffeurHighlihgResId) {
		this.assistantBtnChauffeurHighlihgResId = assistantBtnChauffeurHighlihgResId;
	}

	public int getAssistantBtnFreenaVigationNormalResId() {
		return assistantBtnFreenaVigationNormalResId;
	}

	public void setAssistantBtnFreenaVigationNormalResId(
			int assistantBtnFreenaVigationNormalResId) {
		this.assistantBtnFreenaVigationNormalResId = assistantBtnFreenaVigationNormalResId;
	}

	public int getAssistantBtnFreenaVigationHighlihgResId() {
		return assistantBtnFreenaVigationHighlihgResId;
	}

	public void setAssistantBtnFreenaVigationHighlihgResId(
			int assistantBtnFreenaVigationHighlihgResId) {
		this.assistantBtnFreenaVigationHighlihgResId = assistantBtnFreenaVigationHighlihgResId;
	}

	public int getHomeBgMemberMenuResId() {
		return homeBgMemberMenuResId;
	}

	public void setHomeBgMemberMenuResId(int homeBgMemberMenuResId) {
		this.homeBgMemberMenuResId = homeBgMemberMenuResId;
	}

	public int getHomeBgAssistantMenuResId() {
		return homeBgAssistantMenuResId;
	}

	public void setHomeBgAssistantMenuResId(int homeBgAssistantMenuResId) {
		this.homeBgAssistantMenuResId = homeBgAssistantMenuResId;
	}

	public int getHomeBgMoreMenuResId() {
		return homeBgMoreMenuResId;
	}

	public void setHomeBgMoreMenuResId(int homeBgMoreMenuResId) {
		this.homeBgMoreMenuResId = homeBgMoreMenuResId;
	}

	/**
	 * Header and branch-screen accessors keep the m prefix from their fields.
	 */
	public int getmHeadViewLeftResId() {
		return mHeadViewLeftResId;
	}

	public void setmHeadViewLeftResId(int mHeadViewLeftResId) {
		this.mHeadViewLeftResId = mHeadViewLeftResId;
	}

	public int getmHeadViewRightResId() {
		return mHeadViewRightResId;
	}

	public void setmHeadViewRightResId(int mHeadViewRightResId) {
		this.mHeadViewRightResId = mHeadViewRightResId;
	}

	public int getmImageViewThemeResId() {
		return mImageViewThemeResId;
	}

	public void setmImageViewThemeResId(int mImageViewThemeResId) {
		this.mImageViewThemeResId = mImageViewThemeResId;
	}

	public int getmImageViewMessageResId() {
		return mImageViewMessageResId;
	}

	public void setmImageViewMessageResId(int mImageViewMessageResId) {
		this.mImageViewMessageResId = mImageViewMessageResId;
	}

	public int getmImageViewMessageSwithResId() {
		return mImageViewMessageSwithResId;
	}

	public void setmImageViewMessageSwithResId(int mImageViewMessageSwithResId) {
		this.mImageViewMessageSwithResId = mImageViewMessageSwithResId;
	}

	public int getmPonsitonBtnResId() {
		return mPonsitonBtnResId;
	}

	public void setmPonsitonBtnResId(int mPonsitonBtnResId) {
		this.mPonsitonBtnResId = mPonsitonBtnResId;
	}

	public int getmSearchBtnResId() {
		return mSearchBtnResId;
	}

	public void setmSearchBtnResId(int mSearchBtnResId) {
		this.mSearchBtnResId = mSearchBtnResId;
	}

	public int getmMapToListBtnResId() {
		return mMapToListBtnResId;
	}

	public void setmMapToListBtnResId(int mMapToListBtnResId) {
		this.mMapToListBtnResId = mMapToListBtnResId;
	}

	public int getmCompanyIconResId() {
		return mCompanyIconResId;
	}

	public void setmCompanyIconResId(int mCompanyIconResId) {
		this.mCompanyIconResId = mCompanyIconResId;
	}

	public int getmAddressIconResId() {
		return mAddressIconResId;
	}

	public void setmAddressIconResId(int mAddressIconResId) {
		this.mAddressIconResId = mAddressIconResId;
	}

	public int getmPhoneIconResId() {
		return mPhoneIconResId;
	}

	public void setmPhoneIconResId(int mPhoneIconResId) {
		this.mPhoneIconResId = mPhoneIconResId;
	}

	/**
	 * Returns an R.style id, which belongs with style or text appearance calls, not drawable
	 * loading.
	 */
	public int getmFontContentStyleResId() {
		return mFontContentStyleResId;
	}

	public void setmFontContentStyleResId(int mFontContentStyleResId) {
		this.mFontContentStyleResId = mFontContentStyleResId;
	}

	/**
	 * Returns the same field as getMemberIconHighlihgResId above.
	 */
	public int getMemberLogoHighlihgResId() {
		return memberLogoHighlihgResId;
	}

	public void setMemberLogoHighlihgResId(int memberLogoHighlihgResId) {
		this.memberLogoHighlihgResId = memberLogoHighlihgResId;
	}

	public int getmDialogLeftIconResId() {
		return mDialogLeftIconResId;
	}

	public void setmDialogLeftIconResId(int mDialogLeftIconResId) {
		this.mDialogLeftIconResId = mDialogLeftIconResId;
	}

	public int getmDialogRightIconResId() {
		return mDialogRightIconResId;
	}

	public void setmDialogRightIconResId(int mDialogRightIconResId) {
		this.mDialogRightIconResId = mDialogRightIconResId;
	}

	public int getmDialogBottomIconResId() {
		return mDialogBottomIconResId;
	}

	public void setmDialogBottomIconResId(int mDialogBottomIconResId) {
		this.mDialogBottomIconResId = mDialogBottomIconResId;
	}

	public int getmDialogTitleIconResId() {
		return mDialogTitleIconResId;
	}

	public void setmDialogTitleIconResId(int mDialogTitleIconResId) {
		this.mDialogTitleIconResId = mDialogTitleIconResId;
	}

	public int getmDialogContentIconResId() {
		return mDialogContentIconResId;
	}

	public void setmDialogContentIconResId(int mDialogContentIconResId) {
		this.mDialogContentIconResId = mDialogContentIconResId;
	}

	public int getmDialogLeftBtnIconResId() {
		return mDialogLeftBtnIconResId;
	}

	public void setmDialogLeftBtnIconResId(int mDialogLeftBtnIconResId) {
		this.mDialogLeftBtnIconResId = mDialogLeftBtnIconResId;
	}

	/**
	 * In both styles this starts equal to the left dialog button id, but the two fields are stored
	 * separately.
	 */
	public int getmDialogRightBtnIconResId() {
		return mDialogRightBtnIconResId;
	}

	public void setmDialogRightBtnIconResId(int mDialogRightBtnIconResId) {
		this.mDialogRightBtnIconResId = mDialogRightBtnIconResId;
	}
	
	/**
	 * Unlike the other m-prefixed accessors, the name has no m. In both styles it returns the same
	 * id as getHomeBgRepeatResId.
	 */
	public int getRepeatHomeBgResId(){
		return mRepeatHomeBgResId;
	}

	/**
	 * Returns an R.color id, not a packed color value. Resolve it through the resources before
	 * using it as a color. It is white in the yellow set and black in the white set.
	 */
	public int getmHeadViewLeftTextColorId() {
		return mHeadViewLeftTextColorId;
	}

	public int getmHeadViewRightTextColorId() {
		return mHeadViewRightTextColorId;
	}

	/**
	 * Second home logo. Each style fills it alongside homeLogoResId, and it has its own setter.
	 */
	public int getHomeLogo2ResId() {
		return homeLogo2ResId;
	}

	public void setHomeLogo2ResId(int homeLogo2ResId) {
		this.homeLogo2ResId = homeLogo2ResId;
	}
}
