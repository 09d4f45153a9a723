package io.supercharge.funnyloader;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static final int funny_animation_duration = 2130969010;
        public static final int funny_postfix = 2130969011;
        public static final int funny_prefix = 2130969012;
    }

    public static final class styleable {
        public static final int FunnyLoader_funny_animation_duration = 0;

        public static final int FunnyLoader_funny_postfix = 1;

        public static final int FunnyLoader_funny_prefix = 2;

        public static final int[] FunnyLoader = {
                R.attr.funny_animation_duration, R.attr.funny_postfix, R.attr.funny_prefix
        };

        private styleable() {}

    }

    public static final class array {
        private array() {}
        public static final int funny_quotes = 2130903071;
    }
}
