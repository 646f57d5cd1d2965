package com.quavador.dev.assistant;

/**
 * Every field below is a static final int with a constant initializer, so it is a compile-time
 * constant. Java copies such values into each class that reads them, so changing a number here
 * only takes effect where the referencing code is recompiled too.
 */
public final class R2 {

    /**
     * Values in this class run from 4725 to 4813 with no gaps, one per line, which makes 89
     * entries (4813 - 4725 + 1).
     */
    public static final class style {
        /**
         * The values rise by exactly one per line in the order listed. An entry inserted between
         * two existing ones has no free number at that spot unless the ones after it are shifted.
         */
        public static final int ActionbarQuavador = 4725;
        public static final int ActivityDialogAnimation = 4726;
        public static final int ActivityDialogStyle = 4727;
        public static final int AlertDialogStyle = 4728;
        /**
         * AlertDialogStyle and AlertDialog_AppCompat differ only after the shared prefix. They are
         * separate constants with separate values, 4728 and 4729.
         */
        public static final int AlertDialog_AppCompat = 4729;
        public static final int AlertDialog_AppCompat_Light = 4730;
        public static final int AlertDialog_SkinCompat = 4731;
        public static final int AndroidThemeColorAccentYellow = 4732;
        public static final int Animation_AppCompat_Dialog = 4733;
        public static final int Animation_AppCompat_DropDownUp = 4734;
        public static final int Animation_AppCompat_Tooltip = 4735;
        public static final int Animation_Design_BottomSheetDialog = 4736;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 4737;
        public static final int AppBottomSheetDialogStyle = 4738;
        public static final int AppTheme = 4739;
        public static final int Base_AlertDialog_AppCompat = 4740;
        public static final int Base_AlertDialog_AppCompat_Light = 4741;
        public static final int Base_Animation_AppCompat_Dialog = 4742;
        public static final int Base_Animation_AppCompat_DropDownUp = 4743;
        public static final int Base_Animation_AppCompat_Tooltip = 4744;
        public static final int Base_CardView = 4745;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 4746;
        public static final int Base_DialogWindowTitle_AppCompat = 4747;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 4748;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 4749;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 4750;
        public static final int Base_TextAppearance_AppCompat = 4751;
        public static final int Base_TextAppearance_AppCompat_Body1 = 4752;
        public static final int Base_TextAppearance_AppCompat_Body2 = 4753;
        public static final int Base_TextAppearance_AppCompat_Button = 4754;
        public static final int Base_TextAppearance_AppCompat_Caption = 4755;
        public static final int Base_TextAppearance_AppCompat_Display1 = 4756;
        public static final int Base_TextAppearance_AppCompat_Display2 = 4757;
        public static final int Base_TextAppearance_AppCompat_Display3 = 4758;
        public static final int Base_TextAppearance_AppCompat_Display4 = 4759;
        public static final int Base_TextAppearance_AppCompat_Headline = 4760;
        public static final int Base_TextAppearance_AppCompat_Inverse = 4761;
        public static final int Base_TextAppearance_AppCompat_Large = 4762;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 4763;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 4764;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 4765;
        public static final int Base_TextAppearance_AppCompat_Medium = 4766;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 4767;
        public static final int Base_TextAppearance_AppCompat_Menu = 4768;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 4769;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 4770;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 4771;
        public static final int Base_TextAppearance_AppCompat_Small = 4772;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 4773;
        public static final int Base_TextAppearance_AppCompat_Subhead = 4774;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 4775;
        public static final int Base_TextAppearance_AppCompat_Title = 4776;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 4777;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 4778;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 4779;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 4780;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 4781;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 4782;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 4783;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 4784;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 4785;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 4786;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 4787;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 4788;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 4789;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 4790;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 4791;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 4792;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 4793;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 4794;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 4795;
        public static final int Base_TextAppearance_MaterialComponents_Badge = 4796;
        public static final int Base_TextAppearance_MaterialComponents_Button = 4797;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 4798;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 4799;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 4800;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 4801;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 4802;
        public static final int Base_ThemeOverlay_AppCompat = 4803;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 4804;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 4805;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 4806;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 4807;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 4808;
        public static final int Base_ThemeOverlay_AppCompat_Light = 4809;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 4810;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 4811;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 4812;
        /**
         * This is the highest value in this class. The styleable values below start at 7074, so no
         * style value shown here equals a styleable value.
         */
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 4813;
    }

    /**
     * Values in this class run from 7074 to 7311 with no gaps, which makes 238 entries (7311 -
     * 7074 + 1).
     */
    public static final class styleable {
        /**
         * The entries are grouped by the text before the first underscore, so all TextInputLayout
         * entries come first, then all Theme entries.
         */
        public static final int TextInputLayout_hintEnabled = 7074;
        public static final int TextInputLayout_hintTextAppearance = 7075;
        public static final int TextInputLayout_hintTextColor = 7076;
        public static final int TextInputLayout_passwordToggleContentDescription = 7077;
        public static final int TextInputLayout_passwordToggleDrawable = 7078;
        public static final int TextInputLayout_passwordToggleEnabled = 7079;
        public static final int TextInputLayout_passwordToggleTint = 7080;
        public static final int TextInputLayout_passwordToggleTintMode = 7081;
        public static final int TextInputLayout_placeholderText = 7082;
        public static final int TextInputLayout_placeholderTextAppearance = 7083;
        public static final int TextInputLayout_placeholderTextColor = 7084;
        public static final int TextInputLayout_prefixText = 7085;
        public static final int TextInputLayout_prefixTextAppearance = 7086;
        public static final int TextInputLayout_prefixTextColor = 7087;
        public static final int TextInputLayout_shapeAppearance = 7088;
        public static final int TextInputLayout_shapeAppearanceOverlay = 7089;
        public static final int TextInputLayout_startIconCheckable = 7090;
        public static final int TextInputLayout_startIconContentDescription = 7091;
        public static final int TextInputLayout_startIconDrawable = 7092;
        public static final int TextInputLayout_startIconTint = 7093;
        public static final int TextInputLayout_startIconTintMode = 7094;
        public static final int TextInputLayout_suffixText = 7095;
        public static final int TextInputLayout_suffixTextAppearance = 7096;
        public static final int TextInputLayout_suffixTextColor = 7097;
        /**
         * The Theme group holds 110 entries, from 7098 to 7207. Its values continue directly after
         * the last TextInputLayout value, 7097.
         */
        public static final int Theme_actionBarDivider = 7098;
        public static final int Theme_actionBarItemBackground = 7099;
        public static final int Theme_actionBarPopupTheme = 7100;
        public static final int Theme_actionBarSize = 7101;
        public static final int Theme_actionBarSplitStyle = 7102;
        public static final int Theme_actionBarStyle = 7103;
        public static final int Theme_actionBarTabBarStyle = 7104;
        public static final int Theme_actionBarTabStyle = 7105;
        public static final int Theme_actionBarTabTextStyle = 7106;
        public static final int Theme_actionBarTheme = 7107;
        public static final int Theme_actionBarWidgetTheme = 7108;
        public static final int Theme_actionButtonStyle = 7109;
        public static final int Theme_actionDropDownStyle = 7110;
        public static final int Theme_actionMenuTextAppearance = 7111;
        public static final int Theme_actionMenuTextColor = 7112;
        public static final int Theme_actionModeBackground = 7113;
        public static final int Theme_actionModeCloseButtonStyle = 7114;
        public static final int Theme_actionModeCloseDrawable = 7115;
        public static final int Theme_actionModeCopyDrawable = 7116;
        public static final int Theme_actionModeCutDrawable = 7117;
        public static final int Theme_actionModeFindDrawable = 7118;
        public static final int Theme_actionModePasteDrawable = 7119;
        public static final int Theme_actionModePopupWindowStyle = 7120;
        public static final int Theme_actionModeSelectAllDrawable = 7121;
        public static final int Theme_actionModeShareDrawable = 7122;
        public static final int Theme_actionModeSplitBackground = 7123;
        public static final int Theme_actionModeStyle = 7124;
        public static final int Theme_actionModeWebSearchDrawable = 7125;
        public static final int Theme_actionOverflowButtonStyle = 7126;
        public static final int Theme_actionOverflowMenuStyle = 7127;
        public static final int Theme_activityChooserViewStyle = 7128;
        public static final int Theme_alertDialogButtonGroupStyle = 7129;
        public static final int Theme_alertDialogCenterButtons = 7130;
        public static final int Theme_alertDialogStyle = 7131;
        public static final int Theme_alertDialogTheme = 7132;
        /**
         * Names with an android_ part after the group name are distinct constants from any similar
         * name without it. In the View group, for example, View_android_theme is 7285 and
         * View_theme is 7288.
         */
        public static final int Theme_android_windowAnimationStyle = 7133;
        public static final int Theme_android_windowIsFloating = 7134;
        public static final int Theme_autoCompleteTextViewStyle = 7135;
        public static final int Theme_borderlessButtonStyle = 7136;
        public static final int Theme_buttonBarButtonStyle = 7137;
        public static final int Theme_buttonBarNegativeButtonStyle = 7138;
        public static final int Theme_buttonBarNeutralButtonStyle = 7139;
        public static final int Theme_buttonBarPositiveButtonStyle = 7140;
        public static final int Theme_buttonBarStyle = 7141;
        public static final int Theme_buttonStyle = 7142;
        public static final int Theme_buttonStyleSmall = 7143;
        public static final int Theme_checkboxStyle = 7144;
        public static final int Theme_checkedTextViewStyle = 7145;
        public static final int Theme_colorAccent = 7146;
        public static final int Theme_colorButtonNormal = 7147;
        public static final int Theme_colorControlActivated = 7148;
        public static final int Theme_colorControlHighlight = 7149;
        public static final int Theme_colorControlNormal = 7150;
        public static final int Theme_colorPrimary = 7151;
        public static final int Theme_colorPrimaryDark = 7152;
        public static final int Theme_colorSwitchThumbNormal = 7153;
        public static final int Theme_controlBackground = 7154;
        public static final int Theme_dialogPreferredPadding = 7155;
        public static final int Theme_dialogTheme = 7156;
        public static final int Theme_dividerHorizontal = 7157;
        public static final int Theme_dividerVertical = 7158;
        public static final int Theme_dropDownListViewStyle = 7159;
        public static final int Theme_dropdownListPreferredItemHeight = 7160;
        public static final int Theme_editTextBackground = 7161;
        public static final int Theme_editTextColor = 7162;
        public static final int Theme_editTextStyle = 7163;
        public static final int Theme_homeAsUpIndicator = 7164;
        public static final int Theme_imageButtonStyle = 7165;
        public static final int Theme_listChoiceBackgroundIndicator = 7166;
        public static final int Theme_listDividerAlertDialog = 7167;
        public static final int Theme_listPopupWindowStyle = 7168;
        public static final int Theme_listPreferredItemHeight = 7169;
        public static final int Theme_listPreferredItemHeightLarge = 7170;
        public static final int Theme_listPreferredItemHeightSmall = 7171;
        public static final int Theme_listPreferredItemPaddingLeft = 7172;
        public static final int Theme_listPreferredItemPaddingRight = 7173;
        public static final int Theme_panelBackground = 7174;
        public static final int Theme_panelMenuListTheme = 7175;
        public static final int Theme_panelMenuListWidth = 7176;
        public static final int Theme_popupMenuStyle = 7177;
        public static final int Theme_popupWindowStyle = 7178;
        public static final int Theme_radioButtonStyle = 7179;
        public static final int Theme_ratingBarStyle = 7180;
        public static final int Theme_searchViewStyle = 7181;
        public static final int Theme_seekBarStyle = 7182;
        public static final int Theme_selectableItemBackground = 7183;
        public static final int Theme_selectableItemBackgroundBorderless = 7184;
        public static final int Theme_spinnerDropDownItemStyle = 7185;
        public static final int Theme_spinnerStyle = 7186;
        public static final int Theme_switchStyle = 7187;
        public static final int Theme_textAppearanceLargePopupMenu = 7188;
        public static final int Theme_textAppearanceListItem = 7189;
        public static final int Theme_textAppearanceListItemSmall = 7190;
        public static final int Theme_textAppearanceSearchResultSubtitle = 7191;
        public static final int Theme_textAppearanceSearchResultTitle = 7192;
        public static final int Theme_textAppearanceSmallPopupMenu = 7193;
        public static final int Theme_textColorAlertDialogListItem = 7194;
        public static final int Theme_textColorSearchUrl = 7195;
        public static final int Theme_toolbarNavigationButtonStyle = 7196;
        public static final int Theme_toolbarStyle = 7197;
        public static final int Theme_windowActionBar = 7198;
        public static final int Theme_windowActionBarOverlay = 7199;
        public static final int Theme_windowActionModeOverlay = 7200;
        public static final int Theme_windowFixedHeightMajor = 7201;
        public static final int Theme_windowFixedHeightMinor = 7202;
        public static final int Theme_windowFixedWidthMajor = 7203;
        public static final int Theme_windowFixedWidthMinor = 7204;
        public static final int Theme_windowMinWidthMajor = 7205;
        public static final int Theme_windowMinWidthMinor = 7206;
        public static final int Theme_windowNoTitle = 7207;
        /**
         * ThemeEnforcement and Themes are separate groups from Theme, although the names share a
         * prefix. They follow the whole Theme group rather than being mixed into it.
         */
        public static final int ThemeEnforcement_android_textAppearance = 7208;
        public static final int ThemeEnforcement_enforceMaterialTheme = 7209;
        public static final int ThemeEnforcement_enforceTextAppearance = 7210;
        /**
         * Themes_donutProgressStyle is the only entry in its group. It sits at 7211, between
         * ThemeEnforcement (7208 to 7210) and Toolbar (from 7212).
         */
        public static final int Themes_donutProgressStyle = 7211;
        public static final int Toolbar_android_gravity = 7212;
        public static final int Toolbar_android_minHeight = 7213;
        public static final int Toolbar_buttonGravity = 7214;
        public static final int Toolbar_collapseContentDescription = 7215;
        public static final int Toolbar_collapseIcon = 7216;
        public static final int Toolbar_contentInsetEnd = 7217;
        public static final int Toolbar_contentInsetEndWithActions = 7218;
        public static final int Toolbar_contentInsetLeft = 7219;
        public static final int Toolbar_contentInsetRight = 7220;
        public static final int Toolbar_contentInsetStart = 7221;
        public static final int Toolbar_contentInsetStartWithNavigation = 7222;
        public static final int Toolbar_logo = 7223;
        public static final int Toolbar_logoDescription = 7224;
        public static final int Toolbar_maxButtonHeight = 7225;
        public static final int Toolbar_menu = 7226;
        public static final int Toolbar_navigationContentDescription = 7227;
        public static final int Toolbar_navigationIcon = 7228;
        public static final int Toolbar_popupTheme = 7229;
        public static final int Toolbar_subtitle = 7230;
        public static final int Toolbar_subtitleTextAppearance = 7231;
        public static final int Toolbar_subtitleTextColor = 7232;
        /**
         * Toolbar_title, Toolbar_titleMargin and Toolbar_titleMargins are three distinct constants
         * (7233, 7234 and 7239). A one-letter slip in a name selects a different value without any
         * compile error.
         */
        public static final int Toolbar_title = 7233;
        public static final int Toolbar_titleMargin = 7234;
        public static final int Toolbar_titleMarginBottom = 7235;
        public static final int Toolbar_titleMarginEnd = 7236;
        public static final int Toolbar_titleMarginStart = 7237;
        public static final int Toolbar_titleMarginTop = 7238;
        public static final int Toolbar_titleMargins = 7239;
        public static final int Toolbar_titleTextAppearance = 7240;
        public static final int Toolbar_titleTextColor = 7241;
        public static final int Tooltip_android_layout_margin = 7242;
        public static final int Tooltip_android_minHeight = 7243;
        public static final int Tooltip_android_minWidth = 7244;
        public static final int Tooltip_android_padding = 7245;
        public static final int Tooltip_android_text = 7246;
        /**
         * Tooltip_android_textAppearance (7247) and ThemeEnforcement_android_textAppearance (7208)
         * end in the same words but belong to different groups and hold different values.
         */
        public static final int Tooltip_android_textAppearance = 7247;
        public static final int Tooltip_backgroundTint = 7248;
        public static final int Transform_android_elevation = 7249;
        public static final int Transform_android_rotation = 7250;
        public static final int Transform_android_rotationX = 7251;
        public static final int Transform_android_rotationY = 7252;
        public static final int Transform_android_scaleX = 7253;
        public static final int Transform_android_scaleY = 7254;
        public static final int Transform_android_transformPivotX = 7255;
        public static final int Transform_android_transformPivotY = 7256;
        public static final int Transform_android_translationX = 7257;
        public static final int Transform_android_translationY = 7258;
        public static final int Transform_android_translationZ = 7259;
        public static final int Transition_android_id = 7260;
        public static final int Transition_autoTransition = 7261;
        public static final int Transition_constraintSetEnd = 7262;
        public static final int Transition_constraintSetStart = 7263;
        public static final int Transition_duration = 7264;
        public static final int Transition_layoutDuringTransition = 7265;
        public static final int Transition_motionInterpolator = 7266;
        public static final int Transition_pathMotionArc = 7267;
        public static final int Transition_staggered = 7268;
        public static final int Transition_transitionDisable = 7269;
        public static final int Transition_transitionFlags = 7270;
        /**
         * The UltraViewPager entries keep their upv_ part as it stands in each name. All eight lie
         * in the range 7271 to 7278.
         */
        public static final int UltraViewPager_upv_automeasure = 7271;
        public static final int UltraViewPager_upv_autoscroll = 7272;
        public static final int UltraViewPager_upv_disablescroll = 7273;
        public static final int UltraViewPager_upv_infiniteloop = 7274;
        public static final int UltraViewPager_upv_itemratio = 7275;
        public static final int UltraViewPager_upv_multiscreen = 7276;
        public static final int UltraViewPager_upv_ratio = 7277;
        public static final int UltraViewPager_upv_scrollmode = 7278;
        public static final int Variant_constraints = 7279;
        public static final int Variant_region_heightLessThan = 7280;
        public static final int Variant_region_heightMoreThan = 7281;
        public static final int Variant_region_widthLessThan = 7282;
        public static final int Variant_region_widthMoreThan = 7283;
        /**
         * The View group comes before ViewBackgroundHelper, ViewPager2 and ViewStubCompat. Each of
         * those is its own group with its own consecutive run of values.
         */
        public static final int View_android_focusable = 7284;
        public static final int View_android_theme = 7285;
        public static final int View_paddingEnd = 7286;
        public static final int View_paddingStart = 7287;
        public static final int View_theme = 7288;
        public static final int ViewBackgroundHelper_android_background = 7289;
        public static final int ViewBackgroundHelper_backgroundTint = 7290;
        public static final int ViewBackgroundHelper_backgroundTintMode = 7291;
        public static final int ViewPager2_android_orientation = 7292;
        public static final int ViewStubCompat_android_id = 7293;
        public static final int ViewStubCompat_android_inflatedId = 7294;
        public static final int ViewStubCompat_android_layout = 7295;
        /**
         * WheelView_dividerColor (7296) and pickerview_wheelview_dividerColor (7306) share words
         * but are separate constants in separate groups.
         */
        public static final int WheelView_dividerColor = 7296;
        public static final int WheelView_wheelDividerSize = 7297;
        public static final int WheelView_wheelGravity = 7298;
        public static final int WheelView_wheelItemCount = 7299;
        public static final int WheelView_wheelItemSize = 7300;
        public static final int WheelView_wheelOrientation = 7301;
        public static final int WheelView_wheelTextColor = 7302;
        public static final int WheelView_wheelTextColorCenter = 7303;
        public static final int WheelView_wheelTextSize = 7304;
        /**
         * Names that begin with a lowercase letter come after all uppercase ones. Their values
         * continue the same run without a gap.
         */
        public static final int emojiedittext_max_num = 7305;
        public static final int pickerview_wheelview_dividerColor = 7306;
        public static final int pickerview_wheelview_gravity = 7307;
        public static final int pickerview_wheelview_lineSpacingMultiplier = 7308;
        public static final int pickerview_wheelview_textColorCenter = 7309;
        public static final int pickerview_wheelview_textColorOut = 7310;
        /**
         * This is the highest value in the file. A new entry appended after it would take 7312 to
         * keep the run unbroken.
         */
        public static final int pickerview_wheelview_textSize = 7311;
    }
}
