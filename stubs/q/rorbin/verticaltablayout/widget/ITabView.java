// Stand-in for VerticalTabLayout's tab descriptions (q.rorbin.verticaltablayout, no registry serves
// it): a tab's icons (selected, normal), title and badge.
package q.rorbin.verticaltablayout.widget;

public interface ITabView {
    class TabIcon {
        public final int selectedIcon, normalIcon;

        TabIcon(int selectedIcon, int normalIcon) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
        }

        public static class Builder {
            private int selectedIcon, normalIcon;

            public Builder setIcon(int selectedIcon, int normalIcon) {
                this.selectedIcon = selectedIcon;
                this.normalIcon = normalIcon;
                return this;
            }

            public TabIcon build() {
                return new TabIcon(selectedIcon, normalIcon);
            }
        }
    }

    /**
     * Empty here; the library's TabTitle and TabBadge hold text and styling and are made with
     * Builders.
     */
    class TabTitle {
    }

    class TabBadge {
    }
}
