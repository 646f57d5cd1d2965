package com.quavador.dev.assistant;

// Styleable constants for animation keys, layouts, menus and Material widgets.
public final class R2 {

    /**
     * Every field is a static final int with a literal initializer, so each is a compile-time
     * constant. Constants like these can be annotation arguments and switch case labels. Java
     * copies such values into every class that reads them, so a class not recompiled after a
     * change here keeps the old number. All values shown are distinct and fall in 6410 to 6745.
     * They must stay distinct, because two equal case labels in one switch do not compile.
     */
    public static final class styleable {
        public static final int KeyAttribute_android_scaleY = 6410;
        public static final int KeyAttribute_android_transformPivotX = 6411;
        public static final int KeyAttribute_android_transformPivotY = 6412;
        public static final int KeyAttribute_android_translationX = 6413;
        public static final int KeyAttribute_android_translationY = 6414;
        public static final int KeyAttribute_android_translationZ = 6415;
        /**
         * The same attribute name gets a different number in each group. curveFit is 6416 here,
         * 6432 under KeyCycle, 6442 under KeyPosition and 6464 under KeyTimeCycle. Always use the
         * constant of the group actually being read.
         */
        public static final int KeyAttribute_curveFit = 6416;
        public static final int KeyAttribute_framePosition = 6417;
        public static final int KeyAttribute_motionProgress = 6418;
        public static final int KeyAttribute_motionTarget = 6419;
        public static final int KeyAttribute_transitionEasing = 6420;
        public static final int KeyAttribute_transitionPathRotate = 6421;
        public static final int KeyCycle_android_alpha = 6422;
        public static final int KeyCycle_android_elevation = 6423;
        public static final int KeyCycle_android_rotation = 6424;
        public static final int KeyCycle_android_rotationX = 6425;
        public static final int KeyCycle_android_rotationY = 6426;
        public static final int KeyCycle_android_scaleX = 6427;
        public static final int KeyCycle_android_scaleY = 6428;
        public static final int KeyCycle_android_translationX = 6429;
        public static final int KeyCycle_android_translationY = 6430;
        public static final int KeyCycle_android_translationZ = 6431;
        public static final int KeyCycle_curveFit = 6432;
        public static final int KeyCycle_framePosition = 6433;
        public static final int KeyCycle_motionProgress = 6434;
        public static final int KeyCycle_motionTarget = 6435;
        public static final int KeyCycle_transitionEasing = 6436;
        public static final int KeyCycle_transitionPathRotate = 6437;
        public static final int KeyCycle_waveOffset = 6438;
        public static final int KeyCycle_wavePeriod = 6439;
        public static final int KeyCycle_waveShape = 6440;
        public static final int KeyCycle_waveVariesBy = 6441;
        public static final int KeyPosition_curveFit = 6442;
        public static final int KeyPosition_drawPath = 6443;
        public static final int KeyPosition_framePosition = 6444;
        public static final int KeyPosition_keyPositionType = 6445;
        public static final int KeyPosition_motionTarget = 6446;
        public static final int KeyPosition_pathMotionArc = 6447;
        public static final int KeyPosition_percentHeight = 6448;
        public static final int KeyPosition_percentWidth = 6449;
        public static final int KeyPosition_percentX = 6450;
        public static final int KeyPosition_percentY = 6451;
        public static final int KeyPosition_sizePercent = 6452;
        public static final int KeyPosition_transitionEasing = 6453;
        public static final int KeyTimeCycle_android_alpha = 6454;
        public static final int KeyTimeCycle_android_elevation = 6455;
        public static final int KeyTimeCycle_android_rotation = 6456;
        public static final int KeyTimeCycle_android_rotationX = 6457;
        public static final int KeyTimeCycle_android_rotationY = 6458;
        public static final int KeyTimeCycle_android_scaleX = 6459;
        public static final int KeyTimeCycle_android_scaleY = 6460;
        public static final int KeyTimeCycle_android_translationX = 6461;
        public static final int KeyTimeCycle_android_translationY = 6462;
        public static final int KeyTimeCycle_android_translationZ = 6463;
        public static final int KeyTimeCycle_curveFit = 6464;
        public static final int KeyTimeCycle_framePosition = 6465;
        public static final int KeyTimeCycle_motionProgress = 6466;
        public static final int KeyTimeCycle_motionTarget = 6467;
        public static final int KeyTimeCycle_transitionEasing = 6468;
        public static final int KeyTimeCycle_transitionPathRotate = 6469;
        public static final int KeyTimeCycle_waveDecay = 6470;
        public static final int KeyTimeCycle_waveOffset = 6471;
        public static final int KeyTimeCycle_wavePeriod = 6472;
        public static final int KeyTimeCycle_waveShape = 6473;
        public static final int KeyTrigger_framePosition = 6474;
        public static final int KeyTrigger_motionTarget = 6475;
        public static final int KeyTrigger_motion_postLayoutCollision = 6476;
        public static final int KeyTrigger_motion_triggerOnCollision = 6477;
        public static final int KeyTrigger_onCross = 6478;
        public static final int KeyTrigger_onNegativeCross = 6479;
        public static final int KeyTrigger_onPositiveCross = 6480;
        public static final int KeyTrigger_triggerId = 6481;
        public static final int KeyTrigger_triggerReceiver = 6482;
        public static final int KeyTrigger_triggerSlack = 6483;
        /**
         * Layout covers 6484 to 6551, 68 consecutive entries. The next group starts at 6552, so
         * adding an entry here overlaps LinearLayoutCompat unless the later values move as well.
         */
        public static final int Layout_android_layout_height = 6484;
        public static final int Layout_android_layout_marginBottom = 6485;
        public static final int Layout_android_layout_marginEnd = 6486;
        public static final int Layout_android_layout_marginLeft = 6487;
        public static final int Layout_android_layout_marginRight = 6488;
        public static final int Layout_android_layout_marginStart = 6489;
        public static final int Layout_android_layout_marginTop = 6490;
        public static final int Layout_android_layout_width = 6491;
        public static final int Layout_android_orientation = 6492;
        public static final int Layout_barrierAllowsGoneWidgets = 6493;
        public static final int Layout_barrierDirection = 6494;
        public static final int Layout_barrierMargin = 6495;
        public static final int Layout_chainUseRtl = 6496;
        public static final int Layout_constraint_referenced_ids = 6497;
        public static final int Layout_constraint_referenced_tags = 6498;
        public static final int Layout_layout_constrainedHeight = 6499;
        public static final int Layout_layout_constrainedWidth = 6500;
        public static final int Layout_layout_constraintBaseline_creator = 6501;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 6502;
        public static final int Layout_layout_constraintBottom_creator = 6503;
        public static final int Layout_layout_constraintBottom_toBottomOf = 6504;
        public static final int Layout_layout_constraintBottom_toTopOf = 6505;
        public static final int Layout_layout_constraintCircle = 6506;
        public static final int Layout_layout_constraintCircleAngle = 6507;
        public static final int Layout_layout_constraintCircleRadius = 6508;
        public static final int Layout_layout_constraintDimensionRatio = 6509;
        public static final int Layout_layout_constraintEnd_toEndOf = 6510;
        public static final int Layout_layout_constraintEnd_toStartOf = 6511;
        public static final int Layout_layout_constraintGuide_begin = 6512;
        public static final int Layout_layout_constraintGuide_end = 6513;
        public static final int Layout_layout_constraintGuide_percent = 6514;
        public static final int Layout_layout_constraintHeight_default = 6515;
        public static final int Layout_layout_constraintHeight_max = 6516;
        public static final int Layout_layout_constraintHeight_min = 6517;
        public static final int Layout_layout_constraintHeight_percent = 6518;
        public static final int Layout_layout_constraintHorizontal_bias = 6519;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 6520;
        public static final int Layout_layout_constraintHorizontal_weight = 6521;
        public static final int Layout_layout_constraintLeft_creator = 6522;
        public static final int Layout_layout_constraintLeft_toLeftOf = 6523;
        public static final int Layout_layout_constraintLeft_toRightOf = 6524;
        public static final int Layout_layout_constraintRight_creator = 6525;
        public static final int Layout_layout_constraintRight_toLeftOf = 6526;
        public static final int Layout_layout_constraintRight_toRightOf = 6527;
        public static final int Layout_layout_constraintStart_toEndOf = 6528;
        public static final int Layout_layout_constraintStart_toStartOf = 6529;
        public static final int Layout_layout_constraintTop_creator = 6530;
        public static final int Layout_layout_constraintTop_toBottomOf = 6531;
        public static final int Layout_layout_constraintTop_toTopOf = 6532;
        public static final int Layout_layout_constraintVertical_bias = 6533;
        public static final int Layout_layout_constraintVertical_chainStyle = 6534;
        public static final int Layout_layout_constraintVertical_weight = 6535;
        public static final int Layout_layout_constraintWidth_default = 6536;
        public static final int Layout_layout_constraintWidth_max = 6537;
        public static final int Layout_layout_constraintWidth_min = 6538;
        public static final int Layout_layout_constraintWidth_percent = 6539;
        public static final int Layout_layout_editor_absoluteX = 6540;
        public static final int Layout_layout_editor_absoluteY = 6541;
        public static final int Layout_layout_goneMarginBottom = 6542;
        public static final int Layout_layout_goneMarginEnd = 6543;
        public static final int Layout_layout_goneMarginLeft = 6544;
        public static final int Layout_layout_goneMarginRight = 6545;
        public static final int Layout_layout_goneMarginStart = 6546;
        public static final int Layout_layout_goneMarginTop = 6547;
        public static final int Layout_maxHeight = 6548;
        public static final int Layout_maxWidth = 6549;
        public static final int Layout_minHeight = 6550;
        public static final int Layout_minWidth = 6551;
        /**
         * The numbers here do not follow the order of the lines. These four
         * LinearLayoutCompat_Layout entries hold 6561 to 6564, yet they sit above the
         * LinearLayoutCompat entries numbered 6552 to 6560. For example,
         * LinearLayoutCompat_showDividers is 6560, and 6561 belongs to
         * LinearLayoutCompat_Layout_android_layout_gravity, declared five lines earlier. Never
         * take the line above a new entry and add one to get its value.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6561;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 6562;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 6563;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 6564;
        public static final int LinearLayoutCompat_android_baselineAligned = 6552;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 6553;
        public static final int LinearLayoutCompat_android_gravity = 6554;
        public static final int LinearLayoutCompat_android_orientation = 6555;
        public static final int LinearLayoutCompat_android_weightSum = 6556;
        public static final int LinearLayoutCompat_divider = 6557;
        public static final int LinearLayoutCompat_dividerPadding = 6558;
        public static final int LinearLayoutCompat_measureWithLargestChild = 6559;
        public static final int LinearLayoutCompat_showDividers = 6560;
        public static final int LinearProgressIndicator_indeterminateAnimationType = 6565;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 6566;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 6567;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 6568;
        public static final int LottieAnimationView_lottie_autoPlay = 6569;
        public static final int LottieAnimationView_lottie_colorFilter = 6570;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 6571;
        public static final int LottieAnimationView_lottie_fileName = 6572;
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 6573;
        public static final int LottieAnimationView_lottie_loop = 6574;
        public static final int LottieAnimationView_lottie_progress = 6575;
        public static final int LottieAnimationView_lottie_rawRes = 6576;
        public static final int LottieAnimationView_lottie_renderMode = 6577;
        public static final int LottieAnimationView_lottie_repeatCount = 6578;
        public static final int LottieAnimationView_lottie_repeatMode = 6579;
        public static final int LottieAnimationView_lottie_scale = 6580;
        public static final int LottieAnimationView_lottie_speed = 6581;
        public static final int LottieAnimationView_lottie_url = 6582;
        public static final int MaterialAlertDialog_backgroundInsetBottom = 6583;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 6584;
        public static final int MaterialAlertDialog_backgroundInsetStart = 6585;
        public static final int MaterialAlertDialog_backgroundInsetTop = 6586;
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 6587;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 6588;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 6589;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 6590;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 6591;
        public static final int MaterialAutoCompleteTextView_android_inputType = 6592;
        /**
         * MaterialButtonToggleGroup continues numerically from MaterialButton_strokeWidth (6613 +
         * 1 = 6614), even though it is declared before the MaterialButton block. Renumbering
         * either group by position on the page would make the two collide.
         */
        public static final int MaterialButtonToggleGroup_checkedButton = 6614;
        public static final int MaterialButtonToggleGroup_selectionRequired = 6615;
        public static final int MaterialButtonToggleGroup_singleSelection = 6616;
        /**
         * Within one group the values are consecutive in declaration order.
         * MaterialButton_android_background (6593) through MaterialButton_strokeWidth (6613) gives
         * 21 entries with no gaps. Inserting one in the middle shifts every later value in the
         * group.
         */
        public static final int MaterialButton_android_background = 6593;
        public static final int MaterialButton_android_checkable = 6594;
        public static final int MaterialButton_android_insetBottom = 6595;
        public static final int MaterialButton_android_insetLeft = 6596;
        public static final int MaterialButton_android_insetRight = 6597;
        public static final int MaterialButton_android_insetTop = 6598;
        /**
         * MaterialButton_backgroundTint (6599) is a separate entry from
         * MaterialButton_android_background (6593). Each has its own number.
         */
        public static final int MaterialButton_backgroundTint = 6599;
        public static final int MaterialButton_backgroundTintMode = 6600;
        public static final int MaterialButton_cornerRadius = 6601;
        public static final int MaterialButton_elevation = 6602;
        public static final int MaterialButton_icon = 6603;
        public static final int MaterialButton_iconGravity = 6604;
        public static final int MaterialButton_iconPadding = 6605;
        public static final int MaterialButton_iconSize = 6606;
        public static final int MaterialButton_iconTint = 6607;
        public static final int MaterialButton_iconTintMode = 6608;
        public static final int MaterialButton_rippleColor = 6609;
        public static final int MaterialButton_shapeAppearance = 6610;
        public static final int MaterialButton_shapeAppearanceOverlay = 6611;
        public static final int MaterialButton_strokeColor = 6612;
        public static final int MaterialButton_strokeWidth = 6613;
        /**
         * MaterialCalendarItem runs from 6627 to 6636, straight after
         * MaterialCalendar_yearTodayStyle at 6626, even though it is declared above the
         * MaterialCalendar block.
         */
        public static final int MaterialCalendarItem_android_insetBottom = 6627;
        public static final int MaterialCalendarItem_android_insetLeft = 6628;
        public static final int MaterialCalendarItem_android_insetRight = 6629;
        public static final int MaterialCalendarItem_android_insetTop = 6630;
        public static final int MaterialCalendarItem_itemFillColor = 6631;
        public static final int MaterialCalendarItem_itemShapeAppearance = 6632;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 6633;
        public static final int MaterialCalendarItem_itemStrokeColor = 6634;
        public static final int MaterialCalendarItem_itemStrokeWidth = 6635;
        public static final int MaterialCalendarItem_itemTextColor = 6636;
        /**
         * MaterialCalendar starts at 6617, the value right after the toggle group's last entry
         * (6616), and not after the MaterialButton block that is declared above it.
         */
        public static final int MaterialCalendar_android_windowFullscreen = 6617;
        public static final int MaterialCalendar_dayInvalidStyle = 6618;
        public static final int MaterialCalendar_daySelectedStyle = 6619;
        public static final int MaterialCalendar_dayStyle = 6620;
        public static final int MaterialCalendar_dayTodayStyle = 6621;
        public static final int MaterialCalendar_nestedScrollable = 6622;
        public static final int MaterialCalendar_rangeFillColor = 6623;
        public static final int MaterialCalendar_yearSelectedStyle = 6624;
        public static final int MaterialCalendar_yearStyle = 6625;
        public static final int MaterialCalendar_yearTodayStyle = 6626;
        public static final int MaterialCardView_android_checkable = 6637;
        public static final int MaterialCardView_cardForegroundColor = 6638;
        public static final int MaterialCardView_checkedIcon = 6639;
        public static final int MaterialCardView_checkedIconMargin = 6640;
        public static final int MaterialCardView_checkedIconSize = 6641;
        public static final int MaterialCardView_checkedIconTint = 6642;
        /**
         * MaterialCardView_rippleColor (6643) has the same suffix as MaterialButton_rippleColor
         * (6609) but a different value. The same applies to shapeAppearance,
         * shapeAppearanceOverlay, strokeColor and strokeWidth in these two groups.
         */
        public static final int MaterialCardView_rippleColor = 6643;
        public static final int MaterialCardView_shapeAppearance = 6644;
        public static final int MaterialCardView_shapeAppearanceOverlay = 6645;
        public static final int MaterialCardView_state_dragged = 6646;
        public static final int MaterialCardView_strokeColor = 6647;
        public static final int MaterialCardView_strokeWidth = 6648;
        public static final int MaterialCheckBox_buttonTint = 6649;
        public static final int MaterialCheckBox_useMaterialThemeColors = 6650;
        public static final int MaterialRadioButton_buttonTint = 6651;
        public static final int MaterialRadioButton_useMaterialThemeColors = 6652;
        public static final int MaterialShape_shapeAppearance = 6653;
        public static final int MaterialShape_shapeAppearanceOverlay = 6654;
        public static final int MaterialTextAppearance_android_letterSpacing = 6655;
        public static final int MaterialTextAppearance_android_lineHeight = 6656;
        /**
         * MaterialTextAppearance_android_lineHeight (6656) and MaterialTextAppearance_lineHeight
         * (6657) are separate entries. The android_ prefix is part of the name, so swapping the
         * two reads the other attribute. MaterialTextView has the same pair at 6658 and 6660.
         */
        public static final int MaterialTextAppearance_lineHeight = 6657;
        public static final int MaterialTextView_android_lineHeight = 6658;
        public static final int MaterialTextView_android_textAppearance = 6659;
        public static final int MaterialTextView_lineHeight = 6660;
        public static final int MaterialTimePicker_clockIcon = 6661;
        public static final int MaterialTimePicker_keyboardIcon = 6662;
        public static final int MaterialToolbar_navigationIconTint = 6663;
        public static final int MenuGroup_android_checkableBehavior = 6664;
        public static final int MenuGroup_android_enabled = 6665;
        /**
         * MenuGroup_android_id (6666) and MenuItem_android_id (6679) differ, and so do the
         * enabled, visible, menuCategory and orderInCategory pairs. A constant from one menu group
         * cannot stand in for the other.
         */
        public static final int MenuGroup_android_id = 6666;
        public static final int MenuGroup_android_menuCategory = 6667;
        public static final int MenuGroup_android_orderInCategory = 6668;
        public static final int MenuGroup_android_visible = 6669;
        public static final int MenuItem_actionLayout = 6670;
        public static final int MenuItem_actionProviderClass = 6671;
        public static final int MenuItem_actionViewClass = 6672;
        public static final int MenuItem_alphabeticModifiers = 6673;
        public static final int MenuItem_android_alphabeticShortcut = 6674;
        public static final int MenuItem_android_checkable = 6675;
        public static final int MenuItem_android_checked = 6676;
        public static final int MenuItem_android_enabled = 6677;
        public static final int MenuItem_android_icon = 6678;
        public static final int MenuItem_android_id = 6679;
        public static final int MenuItem_android_menuCategory = 6680;
        public static final int MenuItem_android_numericShortcut = 6681;
        public static final int MenuItem_android_onClick = 6682;
        public static final int MenuItem_android_orderInCategory = 6683;
        public static final int MenuItem_android_title = 6684;
        public static final int MenuItem_android_titleCondensed = 6685;
        public static final int MenuItem_android_visible = 6686;
        public static final int MenuItem_contentDescription = 6687;
        public static final int MenuItem_iconTint = 6688;
        public static final int MenuItem_iconTintMode = 6689;
        public static final int MenuItem_numericModifiers = 6690;
        public static final int MenuItem_showAsAction = 6691;
        public static final int MenuItem_tooltipText = 6692;
        public static final int MenuView_android_headerBackground = 6693;
        public static final int MenuView_android_horizontalDivider = 6694;
        public static final int MenuView_android_itemBackground = 6695;
        public static final int MenuView_android_itemIconDisabledAlpha = 6696;
        public static final int MenuView_android_itemTextAppearance = 6697;
        public static final int MenuView_android_verticalDivider = 6698;
        public static final int MenuView_android_windowAnimationStyle = 6699;
        public static final int MenuView_preserveIconSpacing = 6700;
        public static final int MenuView_subMenuArrow = 6701;
        public static final int MockView_mock_diagonalsColor = 6702;
        public static final int MockView_mock_label = 6703;
        public static final int MockView_mock_labelBackgroundColor = 6704;
        public static final int MockView_mock_labelColor = 6705;
        public static final int MockView_mock_showDiagonals = 6706;
        public static final int MockView_mock_showLabel = 6707;
        public static final int Motion_animate_relativeTo = 6708;
        public static final int Motion_drawPath = 6709;
        public static final int Motion_motionPathRotate = 6710;
        public static final int Motion_motionStagger = 6711;
        public static final int Motion_pathMotionArc = 6712;
        public static final int Motion_transitionEasing = 6713;
        public static final int MotionHelper_onHide = 6714;
        public static final int MotionHelper_onShow = 6715;
        public static final int MotionLayout_applyMotionScene = 6716;
        public static final int MotionLayout_currentState = 6717;
        public static final int MotionLayout_layoutDescription = 6718;
        public static final int MotionLayout_motionDebug = 6719;
        public static final int MotionLayout_motionProgress = 6720;
        public static final int MotionLayout_showPaths = 6721;
        public static final int MotionScene_defaultDuration = 6722;
        public static final int MotionScene_layoutDuringTransition = 6723;
        public static final int MotionTelltales_telltales_tailColor = 6724;
        public static final int MotionTelltales_telltales_tailScale = 6725;
        public static final int MotionTelltales_telltales_velocityMode = 6726;
        public static final int NavigationView_android_background = 6727;
        public static final int NavigationView_android_fitsSystemWindows = 6728;
        public static final int NavigationView_android_maxWidth = 6729;
        /**
         * NavigationView_elevation (6730) is distinct from MaterialButton_elevation (6602).
         * Likewise, NavigationView_android_maxWidth (6729) is distinct from Layout_maxWidth
         * (6549).
         */
        public static final int NavigationView_elevation = 6730;
        public static final int NavigationView_headerLayout = 6731;
        public static final int NavigationView_itemBackground = 6732;
        public static final int NavigationView_itemHorizontalPadding = 6733;
        public static final int NavigationView_itemIconPadding = 6734;
        public static final int NavigationView_itemIconSize = 6735;
        public static final int NavigationView_itemIconTint = 6736;
        public static final int NavigationView_itemMaxLines = 6737;
        public static final int NavigationView_itemShapeAppearance = 6738;
        public static final int NavigationView_itemShapeAppearanceOverlay = 6739;
        public static final int NavigationView_itemShapeFillColor = 6740;
        public static final int NavigationView_itemShapeInsetBottom = 6741;
        public static final int NavigationView_itemShapeInsetEnd = 6742;
        public static final int NavigationView_itemShapeInsetStart = 6743;
        public static final int NavigationView_itemShapeInsetTop = 6744;
        public static final int NavigationView_itemTextAppearance = 6745;
    }
}
