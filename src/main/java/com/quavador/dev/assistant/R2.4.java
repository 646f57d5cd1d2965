package com.quavador.dev.assistant;

// Holder of resource identifier constants; styleable attribute indices from
// NavigationView through TextInputLayout.
public final class R2 {
    /**
     * Every value in this class is exactly one more than the value on the line before. They run
     * from 6746 to 7073 with no gap or repeat, 328 entries in all. Entries are grouped by the
     * owner name before the attribute, and within a group the attribute names run alphabetically,
     * so android_ entries land wherever "android" falls in that order. A nested owner such as
     * SmartRefreshLayout_Layout follows its parent group rather than sorting by character code.
     */
    public static final class styleable {
        /**
         * Each field is a static final int set from a literal, so Java treats it as a compile-time
         * constant. Code that reads it has the number compiled into its own class, and a changed
         * value reaches that code only after it is recompiled. The same property lets these names
         * be used as switch case labels and annotation arguments.
         */
        public static final int NavigationView_itemTextColor = 6746;
        public static final int NavigationView_menu = 6747;
        /**
         * The same attribute name under a different owner has its own value.
         * NavigationView_shapeAppearance is 6748 while ShapeableImageView_shapeAppearance is 6834,
         * 86 apart, so read with the constant whose prefix matches the group being read.
         */
        public static final int NavigationView_shapeAppearance = 6748;
        public static final int NavigationView_shapeAppearanceOverlay = 6749;
        public static final int OnClick_clickAction = 6750;
        public static final int OnClick_targetId = 6751;
        /**
         * The OnSwipe group spans 6752 to 6763, twelve entries.
         */
        public static final int OnSwipe_dragDirection = 6752;
        public static final int OnSwipe_dragScale = 6753;
        public static final int OnSwipe_dragThreshold = 6754;
        public static final int OnSwipe_limitBoundsTo = 6755;
        public static final int OnSwipe_maxAcceleration = 6756;
        public static final int OnSwipe_maxVelocity = 6757;
        public static final int OnSwipe_moveWhenScrollAtTop = 6758;
        public static final int OnSwipe_nestedScrollFlags = 6759;
        public static final int OnSwipe_onTouchUp = 6760;
        public static final int OnSwipe_touchAnchorId = 6761;
        public static final int OnSwipe_touchAnchorSide = 6762;
        public static final int OnSwipe_touchRegionId = 6763;
        public static final int PopupWindow_android_popupAnimationStyle = 6764;
        public static final int PopupWindow_android_popupBackground = 6765;
        public static final int PopupWindow_overlapAnchor = 6766;
        /**
         * This one-entry group, 6767, sorts directly after its parent PopupWindow group, not by
         * character code.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 6767;
        public static final int PropertySet_android_alpha = 6768;
        public static final int PropertySet_android_visibility = 6769;
        public static final int PropertySet_layout_constraintTag = 6770;
        public static final int PropertySet_motionProgress = 6771;
        public static final int PropertySet_visibilityMode = 6772;
        public static final int RadialViewGroup_materialCircleRadius = 6773;
        public static final int RangeSlider_minSeparation = 6774;
        public static final int RangeSlider_values = 6775;
        public static final int RecycleListView_paddingBottomNoButtons = 6776;
        public static final int RecycleListView_paddingTopNoTitle = 6777;
        /**
         * The RecyclerView group spans 6778 to 6789, twelve entries, with its three android_
         * entries first because they sort first alphabetically.
         */
        public static final int RecyclerView_android_clipToPadding = 6778;
        public static final int RecyclerView_android_descendantFocusability = 6779;
        public static final int RecyclerView_android_orientation = 6780;
        public static final int RecyclerView_fastScrollEnabled = 6781;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 6782;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 6783;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6784;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6785;
        public static final int RecyclerView_layoutManager = 6786;
        public static final int RecyclerView_reverseLayout = 6787;
        public static final int RecyclerView_spanCount = 6788;
        public static final int RecyclerView_stackFromEnd = 6789;
        public static final int ScrimInsetsFrameLayout_insetForeground = 6790;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 6791;
        /**
         * The SearchView group spans 6792 to 6808, seventeen entries. SearchView_android_maxWidth
         * is 6795 and SnackbarLayout_android_maxWidth is 6930, so the two are not interchangeable.
         */
        public static final int SearchView_android_focusable = 6792;
        public static final int SearchView_android_imeOptions = 6793;
        public static final int SearchView_android_inputType = 6794;
        public static final int SearchView_android_maxWidth = 6795;
        public static final int SearchView_closeIcon = 6796;
        public static final int SearchView_commitIcon = 6797;
        public static final int SearchView_defaultQueryHint = 6798;
        public static final int SearchView_goIcon = 6799;
        public static final int SearchView_iconifiedByDefault = 6800;
        public static final int SearchView_layout = 6801;
        public static final int SearchView_queryBackground = 6802;
        public static final int SearchView_queryHint = 6803;
        public static final int SearchView_searchHintIcon = 6804;
        public static final int SearchView_searchIcon = 6805;
        public static final int SearchView_submitBackground = 6806;
        public static final int SearchView_suggestionRowLayout = 6807;
        public static final int SearchView_voiceIcon = 6808;
        /**
         * The SettingsItemLayout group spans 6809 to 6816, eight entries.
         */
        public static final int SettingsItemLayout_itemEnable = 6809;
        public static final int SettingsItemLayout_itemIcon = 6810;
        public static final int SettingsItemLayout_itemRightArrowShow = 6811;
        public static final int SettingsItemLayout_itemRightText = 6812;
        public static final int SettingsItemLayout_itemSubTitle = 6813;
        public static final int SettingsItemLayout_itemSwitchShow = 6814;
        public static final int SettingsItemLayout_itemSwitchText = 6815;
        public static final int SettingsItemLayout_itemTitle = 6816;
        /**
         * The ShapeAppearance group spans 6817 to 6826, ten entries. The plain cornerFamily and
         * cornerSize each come before their four per-corner variants, because the shorter name
         * sorts first.
         */
        public static final int ShapeAppearance_cornerFamily = 6817;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 6818;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 6819;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 6820;
        public static final int ShapeAppearance_cornerFamilyTopRight = 6821;
        public static final int ShapeAppearance_cornerSize = 6822;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 6823;
        public static final int ShapeAppearance_cornerSizeBottomRight = 6824;
        public static final int ShapeAppearance_cornerSizeTopLeft = 6825;
        public static final int ShapeAppearance_cornerSizeTopRight = 6826;
        public static final int ShapeableImageView_contentPadding = 6827;
        public static final int ShapeableImageView_contentPaddingBottom = 6828;
        public static final int ShapeableImageView_contentPaddingEnd = 6829;
        public static final int ShapeableImageView_contentPaddingLeft = 6830;
        public static final int ShapeableImageView_contentPaddingRight = 6831;
        public static final int ShapeableImageView_contentPaddingStart = 6832;
        public static final int ShapeableImageView_contentPaddingTop = 6833;
        public static final int ShapeableImageView_shapeAppearance = 6834;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 6835;
        public static final int ShapeableImageView_strokeColor = 6836;
        public static final int ShapeableImageView_strokeWidth = 6837;
        /**
         * SimpleItemView attribute names carry a siv_ prefix after the owner. The group spans 6838
         * to 6851, fourteen entries.
         */
        public static final int SimpleItemView_siv_bottomLineMarginLeft = 6838;
        public static final int SimpleItemView_siv_bottomLineVisibility = 6839;
        public static final int SimpleItemView_siv_leftIcon = 6840;
        public static final int SimpleItemView_siv_leftIconVisibility = 6841;
        public static final int SimpleItemView_siv_leftText = 6842;
        public static final int SimpleItemView_siv_leftTextColor = 6843;
        public static final int SimpleItemView_siv_leftTextSize = 6844;
        public static final int SimpleItemView_siv_rightCheckBox = 6845;
        public static final int SimpleItemView_siv_rightCheckBoxVisibility = 6846;
        public static final int SimpleItemView_siv_rightIcon = 6847;
        public static final int SimpleItemView_siv_rightIconVisibility = 6848;
        public static final int SimpleItemView_siv_rightTextColor = 6849;
        public static final int SimpleItemView_siv_rightTextSize = 6850;
        public static final int SimpleItemView_siv_topLineVisibility = 6851;
        public static final int SkinBackgroundHelper_android_background = 6852;
        public static final int SkinCompatImageView_android_src = 6853;
        public static final int SkinCompatImageView_srcCompat = 6854;
        public static final int SkinCompatProgressBar_android_indeterminateDrawable = 6855;
        public static final int SkinCompatProgressBar_android_progressDrawable = 6856;
        public static final int SkinCompatTextHelper_android_drawableBottom = 6857;
        public static final int SkinCompatTextHelper_android_drawableEnd = 6858;
        public static final int SkinCompatTextHelper_android_drawableLeft = 6859;
        public static final int SkinCompatTextHelper_android_drawableRight = 6860;
        public static final int SkinCompatTextHelper_android_drawableStart = 6861;
        public static final int SkinCompatTextHelper_android_drawableTop = 6862;
        public static final int SkinCompatTextHelper_android_textAppearance = 6863;
        /**
         * SkinTextAppearance_android_textColor is 6868 while TextAppearance_android_textColor is
         * 7023, 155 apart. The Skin group has ten entries, 6864 to 6873, and TextAppearance has
         * sixteen, so a name present in one is not always present in the other.
         */
        public static final int SkinTextAppearance_android_shadowColor = 6864;
        public static final int SkinTextAppearance_android_shadowDx = 6865;
        public static final int SkinTextAppearance_android_shadowDy = 6866;
        public static final int SkinTextAppearance_android_shadowRadius = 6867;
        public static final int SkinTextAppearance_android_textColor = 6868;
        public static final int SkinTextAppearance_android_textColorHint = 6869;
        public static final int SkinTextAppearance_android_textSize = 6870;
        public static final int SkinTextAppearance_android_textStyle = 6871;
        public static final int SkinTextAppearance_android_typeface = 6872;
        public static final int SkinTextAppearance_textAllCaps = 6873;
        /**
         * The Slider group spans 6874 to 6895, twenty-two entries. Slider_android_enabled is 6874
         * and TextInputLayout_android_enabled is 7035, so the owner prefix must match the group
         * being read.
         */
        public static final int Slider_android_enabled = 6874;
        public static final int Slider_android_stepSize = 6875;
        public static final int Slider_android_value = 6876;
        public static final int Slider_android_valueFrom = 6877;
        public static final int Slider_android_valueTo = 6878;
        public static final int Slider_haloColor = 6879;
        public static final int Slider_haloRadius = 6880;
        public static final int Slider_labelBehavior = 6881;
        public static final int Slider_labelStyle = 6882;
        public static final int Slider_thumbColor = 6883;
        public static final int Slider_thumbElevation = 6884;
        public static final int Slider_thumbRadius = 6885;
        public static final int Slider_thumbStrokeColor = 6886;
        public static final int Slider_thumbStrokeWidth = 6887;
        public static final int Slider_tickColor = 6888;
        public static final int Slider_tickColorActive = 6889;
        public static final int Slider_tickColorInactive = 6890;
        public static final int Slider_tickVisible = 6891;
        public static final int Slider_trackColor = 6892;
        public static final int Slider_trackColorActive = 6893;
        public static final int Slider_trackColorInactive = 6894;
        public static final int Slider_trackHeight = 6895;
        /**
         * The SmartRefreshLayout group spans 6896 to 6923, twenty-eight entries. These names spell
         * Loadmore with a lower-case m, and a reference has to use that exact spelling to compile.
         */
        public static final int SmartRefreshLayout_srlAccentColor = 6896;
        public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 6897;
        public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 6898;
        public static final int SmartRefreshLayout_srlDragRate = 6899;
        public static final int SmartRefreshLayout_srlEnableAutoLoadmore = 6900;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 6901;
        public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 6902;
        public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 6903;
        public static final int SmartRefreshLayout_srlEnableLoadmore = 6904;
        public static final int SmartRefreshLayout_srlEnableLoadmoreWhenContentNotFull = 6905;
        public static final int SmartRefreshLayout_srlEnableNestedScrolling = 6906;
        public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 6907;
        public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 6908;
        public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 6909;
        public static final int SmartRefreshLayout_srlEnablePureScrollMode = 6910;
        public static final int SmartRefreshLayout_srlEnableRefresh = 6911;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 6912;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 6913;
        public static final int SmartRefreshLayout_srlFixedFooterViewId = 6914;
        public static final int SmartRefreshLayout_srlFixedHeaderViewId = 6915;
        public static final int SmartRefreshLayout_srlFooterHeight = 6916;
        public static final int SmartRefreshLayout_srlFooterMaxDragRate = 6917;
        public static final int SmartRefreshLayout_srlFooterTriggerRate = 6918;
        public static final int SmartRefreshLayout_srlHeaderHeight = 6919;
        public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 6920;
        public static final int SmartRefreshLayout_srlHeaderTriggerRate = 6921;
        public static final int SmartRefreshLayout_srlPrimaryColor = 6922;
        public static final int SmartRefreshLayout_srlReboundDuration = 6923;
        /**
         * This two-entry group, 6924 and 6925, continues directly after the SmartRefreshLayout
         * group.
         */
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 6924;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 6925;
        /**
         * The Snackbar group has three entries, 6926 to 6928, and the separate SnackbarLayout
         * group follows with eight, 6929 to 6936.
         */
        public static final int Snackbar_snackbarButtonStyle = 6926;
        public static final int Snackbar_snackbarStyle = 6927;
        public static final int Snackbar_snackbarTextViewStyle = 6928;
        public static final int SnackbarLayout_actionTextColorAlpha = 6929;
        public static final int SnackbarLayout_android_maxWidth = 6930;
        public static final int SnackbarLayout_animationMode = 6931;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 6932;
        public static final int SnackbarLayout_backgroundTint = 6933;
        public static final int SnackbarLayout_backgroundTintMode = 6934;
        public static final int SnackbarLayout_elevation = 6935;
        public static final int SnackbarLayout_maxActionInlineWidth = 6936;
        public static final int Spinner_android_dropDownWidth = 6937;
        public static final int Spinner_android_entries = 6938;
        public static final int Spinner_android_popupBackground = 6939;
        public static final int Spinner_android_prompt = 6940;
        public static final int Spinner_popupTheme = 6941;
        /**
         * State, StateListDrawable, StateListDrawableItem and StateSet are four separate groups.
         * They sort as whole owner names, so State comes first with two entries, 6942 and 6943.
         */
        public static final int State_android_id = 6942;
        public static final int State_constraints = 6943;
        public static final int StateListDrawable_android_constantSize = 6944;
        public static final int StateListDrawable_android_dither = 6945;
        public static final int StateListDrawable_android_enterFadeDuration = 6946;
        public static final int StateListDrawable_android_exitFadeDuration = 6947;
        public static final int StateListDrawable_android_variablePadding = 6948;
        public static final int StateListDrawable_android_visible = 6949;
        public static final int StateListDrawableItem_android_drawable = 6950;
        public static final int StateSet_defaultState = 6951;
        /**
         * SwitchButton attribute names carry a ksw prefix after the owner. The group spans 6952 to
         * 6973, twenty-two entries.
         */
        public static final int SwitchButton_kswAnimationDuration = 6952;
        public static final int SwitchButton_kswBackColor = 6953;
        public static final int SwitchButton_kswBackDrawable = 6954;
        public static final int SwitchButton_kswBackRadius = 6955;
        public static final int SwitchButton_kswFadeBack = 6956;
        public static final int SwitchButton_kswTextAdjust = 6957;
        public static final int SwitchButton_kswTextExtra = 6958;
        public static final int SwitchButton_kswTextOff = 6959;
        public static final int SwitchButton_kswTextOn = 6960;
        public static final int SwitchButton_kswTextThumbInset = 6961;
        public static final int SwitchButton_kswThumbColor = 6962;
        public static final int SwitchButton_kswThumbDrawable = 6963;
        public static final int SwitchButton_kswThumbHeight = 6964;
        public static final int SwitchButton_kswThumbMargin = 6965;
        public static final int SwitchButton_kswThumbMarginBottom = 6966;
        public static final int SwitchButton_kswThumbMarginLeft = 6967;
        public static final int SwitchButton_kswThumbMarginRight = 6968;
        public static final int SwitchButton_kswThumbMarginTop = 6969;
        public static final int SwitchButton_kswThumbRadius = 6970;
        public static final int SwitchButton_kswThumbRangeRatio = 6971;
        public static final int SwitchButton_kswThumbWidth = 6972;
        public static final int SwitchButton_kswTintColor = 6973;
        /**
         * The SwitchCompat group spans 6974 to 6987, fourteen entries. SwitchMaterial follows with
         * a single entry, 6988.
         */
        public static final int SwitchCompat_android_textOff = 6974;
        public static final int SwitchCompat_android_textOn = 6975;
        public static final int SwitchCompat_android_thumb = 6976;
        public static final int SwitchCompat_showText = 6977;
        public static final int SwitchCompat_splitTrack = 6978;
        public static final int SwitchCompat_switchMinWidth = 6979;
        public static final int SwitchCompat_switchPadding = 6980;
        public static final int SwitchCompat_switchTextAppearance = 6981;
        public static final int SwitchCompat_thumbTextPadding = 6982;
        public static final int SwitchCompat_thumbTint = 6983;
        public static final int SwitchCompat_thumbTintMode = 6984;
        public static final int SwitchCompat_track = 6985;
        public static final int SwitchCompat_trackTint = 6986;
        public static final int SwitchCompat_trackTintMode = 6987;
        public static final int SwitchMaterial_useMaterialThemeColors = 6988;
        public static final int TabItem_android_icon = 6989;
        public static final int TabItem_android_layout = 6990;
        public static final int TabItem_android_text = 6991;
        /**
         * The TabLayout group spans 6992 to 7017, twenty-six entries. For example,
         * TabLayout_tabMode at 7007 sits fifteen places after the group's first value.
         */
        public static final int TabLayout_tabBackground = 6992;
        public static final int TabLayout_tabContentStart = 6993;
        public static final int TabLayout_tabGravity = 6994;
        public static final int TabLayout_tabIconTint = 6995;
        public static final int TabLayout_tabIconTintMode = 6996;
        public static final int TabLayout_tabIndicator = 6997;
        public static final int TabLayout_tabIndicatorAnimationDuration = 6998;
        public static final int TabLayout_tabIndicatorAnimationMode = 6999;
        public static final int TabLayout_tabIndicatorColor = 7000;
        public static final int TabLayout_tabIndicatorFullWidth = 7001;
        public static final int TabLayout_tabIndicatorGravity = 7002;
        public static final int TabLayout_tabIndicatorHeight = 7003;
        public static final int TabLayout_tabInlineLabel = 7004;
        public static final int TabLayout_tabMaxWidth = 7005;
        public static final int TabLayout_tabMinWidth = 7006;
        public static final int TabLayout_tabMode = 7007;
        public static final int TabLayout_tabPadding = 7008;
        public static final int TabLayout_tabPaddingBottom = 7009;
        public static final int TabLayout_tabPaddingEnd = 7010;
        public static final int TabLayout_tabPaddingStart = 7011;
        public static final int TabLayout_tabPaddingTop = 7012;
        public static final int TabLayout_tabRippleColor = 7013;
        public static final int TabLayout_tabSelectedTextColor = 7014;
        public static final int TabLayout_tabTextAppearance = 7015;
        public static final int TabLayout_tabTextColor = 7016;
        public static final int TabLayout_tabUnboundedRipple = 7017;
        /**
         * The TextAppearance group spans 7018 to 7033, sixteen entries, with its twelve android_
         * entries first.
         */
        public static final int TextAppearance_android_fontFamily = 7018;
        public static final int TextAppearance_android_shadowColor = 7019;
        public static final int TextAppearance_android_shadowDx = 7020;
        public static final int TextAppearance_android_shadowDy = 7021;
        public static final int TextAppearance_android_shadowRadius = 7022;
        public static final int TextAppearance_android_textColor = 7023;
        public static final int TextAppearance_android_textColorHint = 7024;
        public static final int TextAppearance_android_textColorLink = 7025;
        public static final int TextAppearance_android_textFontWeight = 7026;
        public static final int TextAppearance_android_textSize = 7027;
        public static final int TextAppearance_android_textStyle = 7028;
        public static final int TextAppearance_android_typeface = 7029;
        public static final int TextAppearance_fontFamily = 7030;
        public static final int TextAppearance_fontVariationSettings = 7031;
        public static final int TextAppearance_textAllCaps = 7032;
        public static final int TextAppearance_textLocale = 7033;
        /**
         * This one-entry group, 7034, sits between TextAppearance and TextInputLayout because
         * TextInputEditText sorts before TextInputLayout.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 7034;
        /**
         * The TextInputLayout group spans 7035 to 7073, thirty-nine entries, and holds the highest
         * value in this class.
         */
        public static final int TextInputLayout_android_enabled = 7035;
        public static final int TextInputLayout_android_hint = 7036;
        public static final int TextInputLayout_android_textColorHint = 7037;
        public static final int TextInputLayout_boxBackgroundColor = 7038;
        public static final int TextInputLayout_boxBackgroundMode = 7039;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 7040;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 7041;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 7042;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 7043;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 7044;
        public static final int TextInputLayout_boxStrokeColor = 7045;
        public static final int TextInputLayout_boxStrokeErrorColor = 7046;
        public static final int TextInputLayout_boxStrokeWidth = 7047;
        public static final int TextInputLayout_boxStrokeWidthFocused = 7048;
        public static final int TextInputLayout_counterEnabled = 7049;
        public static final int TextInputLayout_counterMaxLength = 7050;
        public static final int TextInputLayout_counterOverflowTextAppearance = 7051;
        public static final int TextInputLayout_counterOverflowTextColor = 7052;
        public static final int TextInputLayout_counterTextAppearance = 7053;
        public static final int TextInputLayout_counterTextColor = 7054;
        public static final int TextInputLayout_endIconCheckable = 7055;
        public static final int TextInputLayout_endIconContentDescription = 7056;
        public static final int TextInputLayout_endIconDrawable = 7057;
        public static final int TextInputLayout_endIconMode = 7058;
        public static final int TextInputLayout_endIconTint = 7059;
        public static final int TextInputLayout_endIconTintMode = 7060;
        public static final int TextInputLayout_errorContentDescription = 7061;
        public static final int TextInputLayout_errorEnabled = 7062;
        public static final int TextInputLayout_errorIconDrawable = 7063;
        public static final int TextInputLayout_errorIconTint = 7064;
        public static final int TextInputLayout_errorIconTintMode = 7065;
        public static final int TextInputLayout_errorTextAppearance = 7066;
        public static final int TextInputLayout_errorTextColor = 7067;
        public static final int TextInputLayout_expandedHintEnabled = 7068;
        public static final int TextInputLayout_helperText = 7069;
        public static final int TextInputLayout_helperTextEnabled = 7070;
        public static final int TextInputLayout_helperTextTextAppearance = 7071;
        public static final int TextInputLayout_helperTextTextColor = 7072;
        public static final int TextInputLayout_hintAnimationEnabled = 7073;
    }
}
