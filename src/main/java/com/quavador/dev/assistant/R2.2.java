package com.quavador.dev.assistant;

/**
 * Holds only public static final int fields set from literals, so each is a compile-time constant.
 * Java copies such values into every class that reads them, so a class compiled against an old
 * value keeps it until that class is rebuilt.
 */
public final class R2 {
    /**
     * Names are sorted by prefix (Chip, ChipGroup, ConstraintSet, and so on), and each prefix's
     * entries form one block of consecutive numbers. Code must look a constant up by its name,
     * never by working out a value from its neighbours.
     */
    public static final class styleable {
        /**
         * Values here run from 5791 to 6200, and no two constants in this class share a value.
         * Because they are constants, they can be used as switch case labels and annotation
         * arguments, and a switch over them has no clashing labels. Adding a constant that repeats
         * an existing number would break any such switch that names both.
         */
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5791;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 5792;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5793;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 5794;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 5795;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 5796;
        public static final int ButtonBarLayout_allowStacking = 5797;
        public static final int CTTourHeaderScrollView_top_offset = 5798;
        public static final int CardTitle_bg = 5799;
        public static final int CardTitle_card_title = 5800;
        public static final int CardTitle_image = 5801;
        public static final int CardView_android_minHeight = 5802;
        public static final int CardView_android_minWidth = 5803;
        public static final int CardView_cardBackgroundColor = 5804;
        public static final int CardView_cardCornerRadius = 5805;
        public static final int CardView_cardElevation = 5806;
        public static final int CardView_cardMaxElevation = 5807;
        public static final int CardView_cardPreventCornerOverlap = 5808;
        public static final int CardView_cardUseCompatPadding = 5809;
        public static final int CardView_contentPadding = 5810;
        public static final int CardView_contentPaddingBottom = 5811;
        public static final int CardView_contentPaddingLeft = 5812;
        public static final int CardView_contentPaddingRight = 5813;
        public static final int CardView_contentPaddingTop = 5814;
        public static final int Chip_android_checkable = 5815;
        public static final int Chip_android_ellipsize = 5816;
        public static final int Chip_android_maxWidth = 5817;
        public static final int Chip_android_text = 5818;
        public static final int Chip_android_textAppearance = 5819;
        public static final int Chip_android_textColor = 5820;
        public static final int Chip_android_textSize = 5821;
        public static final int Chip_checkedIcon = 5822;
        public static final int Chip_checkedIconEnabled = 5823;
        public static final int Chip_checkedIconTint = 5824;
        public static final int Chip_checkedIconVisible = 5825;
        public static final int Chip_chipBackgroundColor = 5826;
        public static final int Chip_chipCornerRadius = 5827;
        public static final int Chip_chipEndPadding = 5828;
        public static final int Chip_chipIcon = 5829;
        public static final int Chip_chipIconEnabled = 5830;
        public static final int Chip_chipIconSize = 5831;
        public static final int Chip_chipIconTint = 5832;
        public static final int Chip_chipIconVisible = 5833;
        public static final int Chip_chipMinHeight = 5834;
        public static final int Chip_chipMinTouchTargetSize = 5835;
        public static final int Chip_chipStartPadding = 5836;
        public static final int Chip_chipStrokeColor = 5837;
        public static final int Chip_chipStrokeWidth = 5838;
        public static final int Chip_chipSurfaceColor = 5839;
        public static final int Chip_closeIcon = 5840;
        public static final int Chip_closeIconEnabled = 5841;
        public static final int Chip_closeIconEndPadding = 5842;
        public static final int Chip_closeIconSize = 5843;
        public static final int Chip_closeIconStartPadding = 5844;
        public static final int Chip_closeIconTint = 5845;
        public static final int Chip_closeIconVisible = 5846;
        public static final int Chip_ensureMinTouchTargetSize = 5847;
        public static final int Chip_hideMotionSpec = 5848;
        public static final int Chip_iconEndPadding = 5849;
        public static final int Chip_iconStartPadding = 5850;
        public static final int Chip_rippleColor = 5851;
        public static final int Chip_shapeAppearance = 5852;
        public static final int Chip_shapeAppearanceOverlay = 5853;
        public static final int Chip_showMotionSpec = 5854;
        public static final int Chip_textEndPadding = 5855;
        public static final int Chip_textStartPadding = 5856;
        public static final int ChipGroup_checkedChip = 5857;
        public static final int ChipGroup_chipSpacing = 5858;
        public static final int ChipGroup_chipSpacingHorizontal = 5859;
        public static final int ChipGroup_chipSpacingVertical = 5860;
        public static final int ChipGroup_selectionRequired = 5861;
        public static final int ChipGroup_singleLine = 5862;
        public static final int ChipGroup_singleSelection = 5863;
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 5864;
        public static final int CircularProgressIndicator_indicatorInset = 5865;
        public static final int CircularProgressIndicator_indicatorSize = 5866;
        public static final int ClassicsFooter_srlAccentColor = 5867;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 5868;
        public static final int ClassicsFooter_srlDrawableArrow = 5869;
        public static final int ClassicsFooter_srlDrawableArrowSize = 5870;
        public static final int ClassicsFooter_srlDrawableMarginRight = 5871;
        public static final int ClassicsFooter_srlDrawableProgress = 5872;
        public static final int ClassicsFooter_srlDrawableProgressSize = 5873;
        public static final int ClassicsFooter_srlDrawableSize = 5874;
        public static final int ClassicsFooter_srlFinishDuration = 5875;
        public static final int ClassicsFooter_srlPrimaryColor = 5876;
        public static final int ClassicsFooter_srlTextSizeTitle = 5877;
        public static final int ClassicsHeader_srlAccentColor = 5878;
        public static final int ClassicsHeader_srlClassicsSpinnerStyle = 5879;
        public static final int ClassicsHeader_srlDrawableArrow = 5880;
        public static final int ClassicsHeader_srlDrawableArrowSize = 5881;
        public static final int ClassicsHeader_srlDrawableMarginRight = 5882;
        public static final int ClassicsHeader_srlDrawableProgress = 5883;
        public static final int ClassicsHeader_srlDrawableProgressSize = 5884;
        public static final int ClassicsHeader_srlDrawableSize = 5885;
        public static final int ClassicsHeader_srlEnableLastTime = 5886;
        public static final int ClassicsHeader_srlFinishDuration = 5887;
        public static final int ClassicsHeader_srlPrimaryColor = 5888;
        public static final int ClassicsHeader_srlTextSizeTime = 5889;
        public static final int ClassicsHeader_srlTextSizeTitle = 5890;
        public static final int ClassicsHeader_srlTextTimeMarginTop = 5891;
        public static final int ClockFaceView_clockFaceBackgroundColor = 5892;
        public static final int ClockFaceView_clockNumberTextColor = 5893;
        public static final int ClockHandView_clockHandColor = 5894;
        public static final int ClockHandView_materialCircleRadius = 5895;
        public static final int ClockHandView_selectorSize = 5896;
        /**
         * These two entries are listed before the other CollapsingToolbarLayout names but carry
         * 5914 and 5915, after that block's 5897 to 5913. Textual order here is not numeric order,
         * so a loop or binary search over listing order must not assume rising values.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5914;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5915;
        /**
         * This block resumes at 5897, right after ClockHandView_selectorSize at 5896. The run 5897
         * to 5915 is shared between this block and the two Layout entries above.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5897;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5898;
        public static final int CollapsingToolbarLayout_contentScrim = 5899;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 5900;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 5901;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 5902;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 5903;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 5904;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 5905;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 5906;
        public static final int CollapsingToolbarLayout_maxLines = 5907;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 5908;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 5909;
        public static final int CollapsingToolbarLayout_statusBarScrim = 5910;
        public static final int CollapsingToolbarLayout_title = 5911;
        public static final int CollapsingToolbarLayout_titleEnabled = 5912;
        public static final int CollapsingToolbarLayout_toolbarId = 5913;
        /**
         * ColorStateListItem_alpha and ColorStateListItem_android_alpha are separate constants
         * (5916 and 5917). Code that reads both must treat them as two keys, not as aliases.
         */
        public static final int ColorStateListItem_alpha = 5916;
        public static final int ColorStateListItem_android_alpha = 5917;
        public static final int ColorStateListItem_android_color = 5918;
        public static final int CommonTitle_arrow_src = 5919;
        public static final int CommonTitle_arrow_visible = 5920;
        public static final int CommonTitle_avatar_src = 5921;
        public static final int CommonTitle_avatar_visible = 5922;
        public static final int CommonTitle_back_src = 5923;
        public static final int CommonTitle_back_visible = 5924;
        public static final int CommonTitle_right_add_icon_res = 5925;
        public static final int CommonTitle_right_add_icon_visible = 5926;
        public static final int CommonTitle_right_first_icon_src = 5927;
        public static final int CommonTitle_right_first_icon_visible = 5928;
        public static final int CommonTitle_right_second_icon_src = 5929;
        public static final int CommonTitle_right_second_icon_visible = 5930;
        public static final int CommonTitle_right_text = 5931;
        public static final int CommonTitle_right_text_color = 5932;
        public static final int CommonTitle_right_text_visible = 5933;
        public static final int CommonTitle_root_bg = 5934;
        public static final int CommonTitle_title_text = 5935;
        public static final int CompoundButton_android_button = 5936;
        public static final int CompoundButton_buttonCompat = 5937;
        public static final int CompoundButton_buttonTint = 5938;
        public static final int CompoundButton_buttonTintMode = 5939;
        /**
         * Numbering jumps from 5939 (CompoundButton_buttonTintMode) to 6050 here, so the 110
         * values from 5940 to 6049 are not assigned in this class. A range check such as "value -
         * 5791 < count of fields" would misjudge everything from this line down.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 6050;
        public static final int ConstraintLayout_Layout_android_maxHeight = 6051;
        public static final int ConstraintLayout_Layout_android_maxWidth = 6052;
        public static final int ConstraintLayout_Layout_android_minHeight = 6053;
        public static final int ConstraintLayout_Layout_android_minWidth = 6054;
        public static final int ConstraintLayout_Layout_android_orientation = 6055;
        public static final int ConstraintLayout_Layout_android_padding = 6056;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 6057;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 6058;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 6059;
        public static final int ConstraintLayout_Layout_android_paddingRight = 6060;
        public static final int ConstraintLayout_Layout_android_paddingStart = 6061;
        public static final int ConstraintLayout_Layout_android_paddingTop = 6062;
        public static final int ConstraintLayout_Layout_android_visibility = 6063;
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 6064;
        public static final int ConstraintLayout_Layout_barrierDirection = 6065;
        public static final int ConstraintLayout_Layout_barrierMargin = 6066;
        public static final int ConstraintLayout_Layout_chainUseRtl = 6067;
        public static final int ConstraintLayout_Layout_constraintSet = 6068;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 6069;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 6070;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 6071;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 6072;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 6073;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 6074;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 6075;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 6076;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 6077;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 6078;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 6079;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 6080;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 6081;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 6082;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 6083;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 6084;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 6085;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 6086;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 6087;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 6088;
        public static final int ConstraintLayout_Layout_layoutDescription = 6089;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 6090;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 6091;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 6092;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 6093;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 6094;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 6095;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 6096;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 6097;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 6098;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 6099;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 6100;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 6101;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 6102;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 6103;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 6104;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 6105;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 6106;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 6107;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 6108;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 6109;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 6110;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 6111;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 6112;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 6113;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 6114;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 6115;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 6116;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 6117;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 6118;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 6119;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 6120;
        public static final int ConstraintLayout_Layout_layout_constraintTag = 6121;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 6122;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 6123;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 6124;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 6125;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 6126;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 6127;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 6128;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 6129;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 6130;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 6131;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 6132;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 6133;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 6134;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 6135;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 6136;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 6137;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 6138;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 6139;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 6140;
        /**
         * The placeholder entries carry the ConstraintLayout prefix but follow the
         * ConstraintLayout_Layout block in number: 6141 comes right after 6140
         * (layout_optimizationLevel). Grouping by the first word of the name alone would merge
         * three different prefixes.
         */
        public static final int ConstraintLayout_placeholder_content = 6141;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 6142;
        /**
         * ConstraintSet reuses many attribute names from ConstraintLayout_Layout, for example
         * barrierDirection is 6065 there and 6174 here. The same attribute under two prefixes
         * always has two different values, so the prefix must match the one the caller reads with.
         */
        public static final int ConstraintSet_android_alpha = 6143;
        public static final int ConstraintSet_android_elevation = 6144;
        public static final int ConstraintSet_android_id = 6145;
        public static final int ConstraintSet_android_layout_height = 6146;
        public static final int ConstraintSet_android_layout_marginBottom = 6147;
        public static final int ConstraintSet_android_layout_marginEnd = 6148;
        public static final int ConstraintSet_android_layout_marginLeft = 6149;
        public static final int ConstraintSet_android_layout_marginRight = 6150;
        public static final int ConstraintSet_android_layout_marginStart = 6151;
        public static final int ConstraintSet_android_layout_marginTop = 6152;
        public static final int ConstraintSet_android_layout_width = 6153;
        public static final int ConstraintSet_android_maxHeight = 6154;
        public static final int ConstraintSet_android_maxWidth = 6155;
        public static final int ConstraintSet_android_minHeight = 6156;
        public static final int ConstraintSet_android_minWidth = 6157;
        public static final int ConstraintSet_android_orientation = 6158;
        public static final int ConstraintSet_android_pivotX = 6159;
        public static final int ConstraintSet_android_pivotY = 6160;
        public static final int ConstraintSet_android_rotation = 6161;
        public static final int ConstraintSet_android_rotationX = 6162;
        public static final int ConstraintSet_android_rotationY = 6163;
        public static final int ConstraintSet_android_scaleX = 6164;
        public static final int ConstraintSet_android_scaleY = 6165;
        public static final int ConstraintSet_android_transformPivotX = 6166;
        public static final int ConstraintSet_android_transformPivotY = 6167;
        public static final int ConstraintSet_android_translationX = 6168;
        public static final int ConstraintSet_android_translationY = 6169;
        public static final int ConstraintSet_android_translationZ = 6170;
        public static final int ConstraintSet_android_visibility = 6171;
        public static final int ConstraintSet_animate_relativeTo = 6172;
        /**
         * Compared with ConstraintLayout_Layout_barrierAllowsGoneWidgets (6064), this entry sits
         * 109 higher at 6173. The shared barrier and flow names keep the same relative order in
         * both blocks, but the offset between the blocks is not the same for every name. For
         * example, ConstraintLayout_Layout_chainUseRtl is 6067 and ConstraintSet_chainUseRtl is
         * 6176 (also 109 apart), while android_elevation is 6050 against 6144 (94 apart).
         */
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 6173;
        public static final int ConstraintSet_barrierDirection = 6174;
        public static final int ConstraintSet_barrierMargin = 6175;
        public static final int ConstraintSet_chainUseRtl = 6176;
        public static final int ConstraintSet_constraint_referenced_ids = 6177;
        public static final int ConstraintSet_constraint_referenced_tags = 6178;
        public static final int ConstraintSet_deriveConstraintsFrom = 6179;
        public static final int ConstraintSet_drawPath = 6180;
        public static final int ConstraintSet_flow_firstHorizontalBias = 6181;
        public static final int ConstraintSet_flow_firstHorizontalStyle = 6182;
        public static final int ConstraintSet_flow_firstVerticalBias = 6183;
        public static final int ConstraintSet_flow_firstVerticalStyle = 6184;
        public static final int ConstraintSet_flow_horizontalAlign = 6185;
        public static final int ConstraintSet_flow_horizontalBias = 6186;
        public static final int ConstraintSet_flow_horizontalGap = 6187;
        public static final int ConstraintSet_flow_horizontalStyle = 6188;
        public static final int ConstraintSet_flow_lastHorizontalBias = 6189;
        public static final int ConstraintSet_flow_lastHorizontalStyle = 6190;
        public static final int ConstraintSet_flow_lastVerticalBias = 6191;
        public static final int ConstraintSet_flow_lastVerticalStyle = 6192;
        public static final int ConstraintSet_flow_maxElementsWrap = 6193;
        public static final int ConstraintSet_flow_verticalAlign = 6194;
        public static final int ConstraintSet_flow_verticalBias = 6195;
        public static final int ConstraintSet_flow_verticalGap = 6196;
        public static final int ConstraintSet_flow_verticalStyle = 6197;
        public static final int ConstraintSet_flow_wrapMode = 6198;
        public static final int ConstraintSet_layout_constrainedHeight = 6199;
        /**
         * Last entry, at 6200. A new constant appended with the next free number (6201) keeps
         * every value unique. Any new value must also avoid the numbers already used, since values
         * are assigned within 5791 to 6200 and the unassigned run 5940 to 6049 lies inside that
         * range.
         */
        public static final int ConstraintSet_layout_constrainedWidth = 6200;
    }
}
