package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903345;
        public static final int keylines = 2130903629;
        public static final int layout_anchor = 2130903640;
        public static final int layout_anchorGravity = 2130903641;
        public static final int layout_behavior = 2130903642;
        public static final int layout_dodgeInsetEdges = 2130903691;
        public static final int layout_insetEdge = 2130903701;
        public static final int layout_keyline = 2130903702;
        public static final int statusBarBackground = 2130904081;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 2131230867;
        public static final int end = 2131230978;
        public static final int left = 2131231073;
        public static final int none = 2131231179;
        public static final int right = 2131231228;
        public static final int start = 2131231324;
        public static final int top = 2131231391;

        private id() {
        }
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131887233;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = new int[]{2130903629, 2130904081};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130903640, 2130903641, 2130903642,
                2130903691, 2130903701, 2130903702};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        private styleable() {
        }
    }
}
