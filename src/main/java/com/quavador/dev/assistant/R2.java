package com.quavador.dev.assistant;

/**
 * Every field here is a static final int set from a literal, so Java treats it as a constant
 * expression. That lets it appear in annotation arguments and switch case labels. It also means
 * Java copies the value into each class that reads it, so changing a number only reaches callers
 * once they are rebuilt.
 */
public final class R2 {

    /**
     * The numbers run upward without gaps from 5484 to 5790, and no two fields share a value. They
     * are grouped by the part of the name before the first underscore-separated attribute. When
     * adding or moving an entry, keep that run gap-free and keep the values unique, because code
     * can switch on these numbers and a duplicate case label will not compile.
     */
    public static final class styleable {

        /**
         * This entry is listed first but holds 5513, which comes after the whole ActionBar group
         * (5484 to 5512). The numbering sorts the shorter group name ActionBar ahead of
         * ActionBarLayout, while the listing does not. Do not assume line order matches numeric
         * order.
         */
        public static final int ActionBarLayout_android_layout_gravity = 5513;

        /**
         * The ActionBar group starts here at 5484 and ends at ActionBar_titleTextStyle with 5512.
         * That gives 5512 - 5484 + 1 = 29 consecutive values, one per attribute, in alphabetical
         * order of the attribute part.
         */
        public static final int ActionBar_background = 5484;

        public static final int ActionBar_backgroundSplit = 5485;

        public static final int ActionBar_backgroundStacked = 5486;

        public static final int ActionBar_contentInsetEnd = 5487;

        public static final int ActionBar_contentInsetEndWithActions = 5488;

        public static final int ActionBar_contentInsetLeft = 5489;

        public static final int ActionBar_contentInsetRight = 5490;

        public static final int ActionBar_contentInsetStart = 5491;

        public static final int ActionBar_contentInsetStartWithNavigation = 5492;

        public static final int ActionBar_customNavigationLayout = 5493;

        public static final int ActionBar_displayOptions = 5494;

        public static final int ActionBar_divider = 5495;

        public static final int ActionBar_elevation = 5496;

        public static final int ActionBar_height = 5497;

        public static final int ActionBar_hideOnContentScroll = 5498;

        public static final int ActionBar_homeAsUpIndicator = 5499;

        public static final int ActionBar_homeLayout = 5500;

        public static final int ActionBar_icon = 5501;

        public static final int ActionBar_indeterminateProgressStyle = 5502;

        public static final int ActionBar_itemPadding = 5503;

        public static final int ActionBar_logo = 5504;

        public static final int ActionBar_navigationMode = 5505;

        public static final int ActionBar_popupTheme = 5506;

        public static final int ActionBar_progressBarPadding = 5507;

        public static final int ActionBar_progressBarStyle = 5508;

        public static final int ActionBar_subtitle = 5509;

        public static final int ActionBar_subtitleTextStyle = 5510;

        public static final int ActionBar_title = 5511;

        public static final int ActionBar_titleTextStyle = 5512;

        /**
         * This group has a single entry, 5514. It follows ActionBarLayout's 5513 directly, so
         * one-entry groups still take exactly one slot in the run.
         */
        public static final int ActionMenuItemView_android_minWidth = 5514;

        /**
         * The ActionMode group takes 5515 to 5520, six values. Each new group starts one past the
         * previous group's last value.
         */
        public static final int ActionMode_background = 5515;

        public static final int ActionMode_backgroundSplit = 5516;

        public static final int ActionMode_closeItemLayout = 5517;

        public static final int ActionMode_height = 5518;

        public static final int ActionMode_subtitleTextStyle = 5519;

        public static final int ActionMode_titleTextStyle = 5520;

        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5521;

        public static final int ActivityChooserView_initialActivityCount = 5522;

        /**
         * The AlertDialog group takes 5523 to 5530. Names that carry an android_ part are sorted
         * in with the rest by their full text, so AlertDialog_android_layout comes before
         * AlertDialog_buttonIconDimen.
         */
        public static final int AlertDialog_android_layout = 5523;

        public static final int AlertDialog_buttonIconDimen = 5524;

        public static final int AlertDialog_buttonPanelSideLayout = 5525;

        public static final int AlertDialog_listItemLayout = 5526;

        public static final int AlertDialog_listLayout = 5527;

        public static final int AlertDialog_multiChoiceItemLayout = 5528;

        public static final int AlertDialog_showTitle = 5529;

        public static final int AlertDialog_singleChoiceItemLayout = 5530;

        public static final int AnimatedStateListDrawableCompat_android_constantSize = 5531;

        public static final int AnimatedStateListDrawableCompat_android_dither = 5532;

        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5533;

        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5534;

        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5535;

        public static final int AnimatedStateListDrawableCompat_android_visible = 5536;

        public static final int AnimatedStateListDrawableItem_android_drawable = 5537;

        public static final int AnimatedStateListDrawableItem_android_id = 5538;

        public static final int AnimatedStateListDrawableTransition_android_drawable = 5539;

        public static final int AnimatedStateListDrawableTransition_android_fromId = 5540;

        public static final int AnimatedStateListDrawableTransition_android_reversible = 5541;

        public static final int AnimatedStateListDrawableTransition_android_toId = 5542;

        /**
         * The AppActionBarQuavador group, 5543 to 5552, is numbered in the same run as the other
         * groups, with no separate range of its own.
         */
        public static final int AppActionBarQuavador_action = 5543;

        public static final int AppActionBarQuavador_actionColor = 5544;

        public static final int AppActionBarQuavador_actionDrawable = 5545;

        public static final int AppActionBarQuavador_actionOverflowDrawable = 5546;

        public static final int AppActionBarQuavador_actionSize = 5547;

        public static final int AppActionBarQuavador_backDrawable = 5548;

        public static final int AppActionBarQuavador_backgroundDrawable = 5549;

        public static final int AppActionBarQuavador_title = 5550;

        public static final int AppActionBarQuavador_titleColor = 5551;

        public static final int AppActionBarQuavador_titleSize = 5552;

        /**
         * The AppBarLayout group takes 5553 to 5560. The two groups that extend this name follow
         * it: AppBarLayoutStates at 5561 to 5564, then AppBarLayout_Layout at 5565 to 5566.
         */
        public static final int AppBarLayout_android_background = 5553;

        public static final int AppBarLayout_android_keyboardNavigationCluster = 5554;

        public static final int AppBarLayout_android_touchscreenBlocksFocus = 5555;

        public static final int AppBarLayout_elevation = 5556;

        public static final int AppBarLayout_expanded = 5557;

        public static final int AppBarLayout_liftOnScroll = 5558;

        public static final int AppBarLayout_liftOnScrollTargetViewId = 5559;

        public static final int AppBarLayout_statusBarForeground = 5560;

        /**
         * These four states continue straight on from AppBarLayout_statusBarForeground at 5560,
         * starting at 5561.
         */
        public static final int AppBarLayoutStates_state_collapsed = 5561;

        public static final int AppBarLayoutStates_state_collapsible = 5562;

        public static final int AppBarLayoutStates_state_liftable = 5563;

        public static final int AppBarLayoutStates_state_lifted = 5564;

        /**
         * This comes after the States group even though the name contains AppBarLayout_Layout. The
         * group name AppBarLayout_Layout sorts after AppBarLayoutStates here, giving 5565 and
         * 5566.
         */
        public static final int AppBarLayout_Layout_layout_scrollFlags = 5565;

        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5566;

        public static final int AppCompatImageView_android_src = 5567;

        public static final int AppCompatImageView_srcCompat = 5568;

        public static final int AppCompatImageView_tint = 5569;

        public static final int AppCompatImageView_tintMode = 5570;

        public static final int AppCompatSeekBar_android_thumb = 5571;

        public static final int AppCompatSeekBar_tickMark = 5572;

        public static final int AppCompatSeekBar_tickMarkTint = 5573;

        public static final int AppCompatSeekBar_tickMarkTintMode = 5574;

        public static final int AppCompatTextHelper_android_drawableBottom = 5575;

        public static final int AppCompatTextHelper_android_drawableEnd = 5576;

        public static final int AppCompatTextHelper_android_drawableLeft = 5577;

        public static final int AppCompatTextHelper_android_drawableRight = 5578;

        public static final int AppCompatTextHelper_android_drawableStart = 5579;

        public static final int AppCompatTextHelper_android_drawableTop = 5580;

        public static final int AppCompatTextHelper_android_textAppearance = 5581;

        public static final int AppCompatTextView_android_textAppearance = 5582;

        public static final int AppCompatTextView_autoSizeMaxTextSize = 5583;

        public static final int AppCompatTextView_autoSizeMinTextSize = 5584;

        public static final int AppCompatTextView_autoSizePresetSizes = 5585;

        public static final int AppCompatTextView_autoSizeStepGranularity = 5586;

        public static final int AppCompatTextView_autoSizeTextType = 5587;

        public static final int AppCompatTextView_drawableBottomCompat = 5588;

        public static final int AppCompatTextView_drawableEndCompat = 5589;

        public static final int AppCompatTextView_drawableLeftCompat = 5590;

        public static final int AppCompatTextView_drawableRightCompat = 5591;

        public static final int AppCompatTextView_drawableStartCompat = 5592;

        public static final int AppCompatTextView_drawableTint = 5593;

        public static final int AppCompatTextView_drawableTintMode = 5594;

        public static final int AppCompatTextView_drawableTopCompat = 5595;

        public static final int AppCompatTextView_firstBaselineToTopHeight = 5596;

        public static final int AppCompatTextView_fontFamily = 5597;

        public static final int AppCompatTextView_fontVariationSettings = 5598;

        public static final int AppCompatTextView_lastBaselineToBottomHeight = 5599;

        public static final int AppCompatTextView_lineHeight = 5600;

        public static final int AppCompatTextView_textAllCaps = 5601;

        public static final int AppCompatTextView_textLocale = 5602;

        /**
         * AppCompatTheme is the largest group, running from 5603 to 5729: 5729 - 5603 + 1 = 127
         * values. Inserting an attribute in the middle shifts every later constant in this and all
         * following groups by one.
         */
        public static final int AppCompatTheme_actionBarDivider = 5603;

        public static final int AppCompatTheme_actionBarItemBackground = 5604;

        public static final int AppCompatTheme_actionBarPopupTheme = 5605;

        public static final int AppCompatTheme_actionBarSize = 5606;

        public static final int AppCompatTheme_actionBarSplitStyle = 5607;

        public static final int AppCompatTheme_actionBarStyle = 5608;

        public static final int AppCompatTheme_actionBarTabBarStyle = 5609;

        public static final int AppCompatTheme_actionBarTabStyle = 5610;

        public static final int AppCompatTheme_actionBarTabTextStyle = 5611;

        public static final int AppCompatTheme_actionBarTheme = 5612;

        public static final int AppCompatTheme_actionBarWidgetTheme = 5613;

        public static final int AppCompatTheme_actionButtonStyle = 5614;

        public static final int AppCompatTheme_actionDropDownStyle = 5615;

        public static final int AppCompatTheme_actionMenuTextAppearance = 5616;

        public static final int AppCompatTheme_actionMenuTextColor = 5617;

        public static final int AppCompatTheme_actionModeBackground = 5618;

        public static final int AppCompatTheme_actionModeCloseButtonStyle = 5619;

        public static final int AppCompatTheme_actionModeCloseContentDescription = 5620;

        public static final int AppCompatTheme_actionModeCloseDrawable = 5621;

        public static final int AppCompatTheme_actionModeCopyDrawable = 5622;

        public static final int AppCompatTheme_actionModeCutDrawable = 5623;

        public static final int AppCompatTheme_actionModeFindDrawable = 5624;

        public static final int AppCompatTheme_actionModePasteDrawable = 5625;

        public static final int AppCompatTheme_actionModePopupWindowStyle = 5626;

        public static final int AppCompatTheme_actionModeSelectAllDrawable = 5627;

        public static final int AppCompatTheme_actionModeShareDrawable = 5628;

        public static final int AppCompatTheme_actionModeSplitBackground = 5629;

        public static final int AppCompatTheme_actionModeStyle = 5630;

        public static final int AppCompatTheme_actionModeTheme = 5631;

        public static final int AppCompatTheme_actionModeWebSearchDrawable = 5632;

        public static final int AppCompatTheme_actionOverflowButtonStyle = 5633;

        public static final int AppCompatTheme_actionOverflowMenuStyle = 5634;

        public static final int AppCompatTheme_activityChooserViewStyle = 5635;

        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 5636;

        public static final int AppCompatTheme_alertDialogCenterButtons = 5637;

        public static final int AppCompatTheme_alertDialogStyle = 5638;

        public static final int AppCompatTheme_alertDialogTheme = 5639;

        /**
         * The android_ entries sit between autoCompleteTextViewStyle and alertDialogTheme by plain
         * text order of the attribute part. They are not pulled out into a block of their own.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 5640;

        public static final int AppCompatTheme_android_windowIsFloating = 5641;

        public static final int AppCompatTheme_autoCompleteTextViewStyle = 5642;

        public static final int AppCompatTheme_borderlessButtonStyle = 5643;

        public static final int AppCompatTheme_buttonBarButtonStyle = 5644;

        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 5645;

        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 5646;

        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 5647;

        public static final int AppCompatTheme_buttonBarStyle = 5648;

        public static final int AppCompatTheme_buttonStyle = 5649;

        public static final int AppCompatTheme_buttonStyleSmall = 5650;

        public static final int AppCompatTheme_checkboxStyle = 5651;

        public static final int AppCompatTheme_checkedTextViewStyle = 5652;

        public static final int AppCompatTheme_colorAccent = 5653;

        public static final int AppCompatTheme_colorBackgroundFloating = 5654;

        public static final int AppCompatTheme_colorButtonNormal = 5655;

        public static final int AppCompatTheme_colorControlActivated = 5656;

        public static final int AppCompatTheme_colorControlHighlight = 5657;

        public static final int AppCompatTheme_colorControlNormal = 5658;

        public static final int AppCompatTheme_colorError = 5659;

        public static final int AppCompatTheme_colorPrimary = 5660;

        public static final int AppCompatTheme_colorPrimaryDark = 5661;

        public static final int AppCompatTheme_colorSwitchThumbNormal = 5662;

        public static final int AppCompatTheme_controlBackground = 5663;

        public static final int AppCompatTheme_dialogCornerRadius = 5664;

        public static final int AppCompatTheme_dialogPreferredPadding = 5665;

        public static final int AppCompatTheme_dialogTheme = 5666;

        public static final int AppCompatTheme_dividerHorizontal = 5667;

        public static final int AppCompatTheme_dividerVertical = 5668;

        public static final int AppCompatTheme_dropDownListViewStyle = 5669;

        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 5670;

        public static final int AppCompatTheme_editTextBackground = 5671;

        public static final int AppCompatTheme_editTextColor = 5672;

        public static final int AppCompatTheme_editTextStyle = 5673;

        public static final int AppCompatTheme_homeAsUpIndicator = 5674;

        public static final int AppCompatTheme_imageButtonStyle = 5675;

        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5676;

        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 5677;

        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 5678;

        public static final int AppCompatTheme_listDividerAlertDialog = 5679;

        public static final int AppCompatTheme_listMenuViewStyle = 5680;

        public static final int AppCompatTheme_listPopupWindowStyle = 5681;

        public static final int AppCompatTheme_listPreferredItemHeight = 5682;

        public static final int AppCompatTheme_listPreferredItemHeightLarge = 5683;

        public static final int AppCompatTheme_listPreferredItemHeightSmall = 5684;

        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 5685;

        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 5686;

        public static final int AppCompatTheme_listPreferredItemPaddingRight = 5687;

        public static final int AppCompatTheme_listPreferredItemPaddingStart = 5688;

        public static final int AppCompatTheme_panelBackground = 5689;

        public static final int AppCompatTheme_panelMenuListTheme = 5690;

        public static final int AppCompatTheme_panelMenuListWidth = 5691;

        public static final int AppCompatTheme_popupMenuStyle = 5692;

        public static final int AppCompatTheme_popupWindowStyle = 5693;

        public static final int AppCompatTheme_radioButtonStyle = 5694;

        public static final int AppCompatTheme_ratingBarStyle = 5695;

        public static final int AppCompatTheme_ratingBarStyleIndicator = 5696;

        public static final int AppCompatTheme_ratingBarStyleSmall = 5697;

        public static final int AppCompatTheme_searchViewStyle = 5698;

        public static final int AppCompatTheme_seekBarStyle = 5699;

        public static final int AppCompatTheme_selectableItemBackground = 5700;

        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 5701;

        public static final int AppCompatTheme_spinnerDropDownItemStyle = 5702;

        public static final int AppCompatTheme_spinnerStyle = 5703;

        public static final int AppCompatTheme_switchStyle = 5704;

        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 5705;

        public static final int AppCompatTheme_textAppearanceListItem = 5706;

        public static final int AppCompatTheme_textAppearanceListItemSecondary = 5707;

        public static final int AppCompatTheme_textAppearanceListItemSmall = 5708;

        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 5709;

        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5710;

        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 5711;

        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 5712;

        public static final int AppCompatTheme_textColorAlertDialogListItem = 5713;

        public static final int AppCompatTheme_textColorSearchUrl = 5714;

        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 5715;

        public static final int AppCompatTheme_toolbarStyle = 5716;

        public static final int AppCompatTheme_tooltipForegroundColor = 5717;

        public static final int AppCompatTheme_tooltipFrameBackground = 5718;

        public static final int AppCompatTheme_viewInflaterClass = 5719;

        public static final int AppCompatTheme_windowActionBar = 5720;

        public static final int AppCompatTheme_windowActionBarOverlay = 5721;

        public static final int AppCompatTheme_windowActionModeOverlay = 5722;

        public static final int AppCompatTheme_windowFixedHeightMajor = 5723;

        public static final int AppCompatTheme_windowFixedHeightMinor = 5724;

        public static final int AppCompatTheme_windowFixedWidthMajor = 5725;

        public static final int AppCompatTheme_windowFixedWidthMinor = 5726;

        public static final int AppCompatTheme_windowMinWidthMajor = 5727;

        public static final int AppCompatTheme_windowMinWidthMinor = 5728;

        public static final int AppCompatTheme_windowNoTitle = 5729;

        /**
         * The Badge group begins at 5730, one past AppCompatTheme_windowNoTitle at 5729.
         */
        public static final int Badge_backgroundColor = 5730;

        public static final int Badge_badgeGravity = 5731;

        public static final int Badge_badgeTextColor = 5732;

        public static final int Badge_horizontalOffset = 5733;

        public static final int Badge_maxCharacterCount = 5734;

        public static final int Badge_number = 5735;

        public static final int Badge_verticalOffset = 5736;

        /**
         * BallPulseFooter and BezierRadarHeader both have srlAccentColor and srlPrimaryColor
         * attributes, but each gets its own value (5737 and 5739, then 5758 and 5760). Equal
         * attribute names in different groups never share a number.
         */
        public static final int BallPulseFooter_srlAccentColor = 5737;

        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 5738;

        public static final int BallPulseFooter_srlPrimaryColor = 5739;

        public static final int BaseCircleIndicator_ci_animator = 5740;

        public static final int BaseCircleIndicator_ci_animator_reverse = 5741;

        public static final int BaseCircleIndicator_ci_drawable = 5742;

        public static final int BaseCircleIndicator_ci_drawable_unselected = 5743;

        public static final int BaseCircleIndicator_ci_gravity = 5744;

        public static final int BaseCircleIndicator_ci_height = 5745;

        public static final int BaseCircleIndicator_ci_margin = 5746;

        public static final int BaseCircleIndicator_ci_orientation = 5747;

        public static final int BaseCircleIndicator_ci_width = 5748;

        /**
         * This group keeps the same rule for the android_ prefix.
         * BaseProgressIndicator_android_indeterminate takes the group's first value, 5749.
         */
        public static final int BaseProgressIndicator_android_indeterminate = 5749;

        public static final int BaseProgressIndicator_hideAnimationBehavior = 5750;

        public static final int BaseProgressIndicator_indicatorColor = 5751;

        public static final int BaseProgressIndicator_minHideDelay = 5752;

        public static final int BaseProgressIndicator_showAnimationBehavior = 5753;

        public static final int BaseProgressIndicator_showDelay = 5754;

        public static final int BaseProgressIndicator_trackColor = 5755;

        public static final int BaseProgressIndicator_trackCornerRadius = 5756;

        public static final int BaseProgressIndicator_trackThickness = 5757;

        public static final int BezierRadarHeader_srlAccentColor = 5758;

        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 5759;

        public static final int BezierRadarHeader_srlPrimaryColor = 5760;

        public static final int BottomAppBar_backgroundTint = 5761;

        public static final int BottomAppBar_elevation = 5762;

        public static final int BottomAppBar_fabAlignmentMode = 5763;

        public static final int BottomAppBar_fabAnimationMode = 5764;

        public static final int BottomAppBar_fabCradleMargin = 5765;

        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5766;

        public static final int BottomAppBar_fabCradleVerticalOffset = 5767;

        public static final int BottomAppBar_hideOnScroll = 5768;

        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 5769;

        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 5770;

        public static final int BottomAppBar_paddingRightSystemWindowInsets = 5771;

        public static final int BottomNavigationView_backgroundTint = 5772;

        public static final int BottomNavigationView_elevation = 5773;

        public static final int BottomNavigationView_itemBackground = 5774;

        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 5775;

        public static final int BottomNavigationView_itemIconSize = 5776;

        public static final int BottomNavigationView_itemIconTint = 5777;

        public static final int BottomNavigationView_itemRippleColor = 5778;

        public static final int BottomNavigationView_itemTextAppearanceActive = 5779;

        public static final int BottomNavigationView_itemTextAppearanceInactive = 5780;

        public static final int BottomNavigationView_itemTextColor = 5781;

        public static final int BottomNavigationView_labelVisibilityMode = 5782;

        public static final int BottomNavigationView_menu = 5783;

        /**
         * The BottomSheetBehavior_Layout group starts at 5784, right after
         * BottomNavigationView_menu at 5783.
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 5784;

        public static final int BottomSheetBehavior_Layout_backgroundTint = 5785;

        public static final int BottomSheetBehavior_Layout_behavior_draggable = 5786;

        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 5787;

        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5788;

        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 5789;

        /**
         * This is the highest value in the class, 5790. A new group appended after
         * BottomSheetBehavior_Layout would begin at 5791.
         */
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 5790;
    }
}
