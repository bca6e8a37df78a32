/*
 * Immutable set of three prop flags with value equality, matching hashing and a readable toString.
 */
package app.camera.prop;

public final class AddPropOption {
    public final boolean canUseMagicProp;
    public final boolean canUseGeneralProp;
    public final boolean isShowTab;

    public AddPropOption(boolean canUseMagicProp, boolean canUseGeneralProp, boolean isShowTab) {
        this.canUseMagicProp = canUseMagicProp;
        this.canUseGeneralProp = canUseGeneralProp;
        this.isShowTab = isShowTab;
    }

    /**
     * Each set mask bit forces its flag to true whatever the argument says: 1 for canUseMagicProp,
     * 2 for canUseGeneralProp and 4 for isShowTab. For example, mask 5 with all arguments false
     * gives magic true, general false and showTab true.
     */
    public AddPropOption(boolean canUseMagicProp, boolean canUseGeneralProp, boolean isShowTab, int mask) {
        canUseMagicProp = (mask & 1) != 0 ? true : canUseMagicProp;
        canUseGeneralProp = (mask & 2) != 0 ? true : canUseGeneralProp;
        isShowTab = (mask & 4) != 0 ? true : isShowTab;
        this.canUseMagicProp = canUseMagicProp;
        this.canUseGeneralProp = canUseGeneralProp;
        this.isShowTab = isShowTab;
    }

    /**
     * Mask 7 sets all three bits, so the no-argument option has every flag true.
     */
    public AddPropOption() {
        this(false, false, false, 7);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddPropOption)) {
            return false;
        }
        AddPropOption other = (AddPropOption) o;
        return this.canUseMagicProp == other.canUseMagicProp &&
                this.canUseGeneralProp == other.canUseGeneralProp &&
                this.isShowTab == other.isShowTab;
    }

    @Override
    public int hashCode() {
        // Combines the flags in base 31, consistent with equals: true, false, true gives
        // (1*31+0)*31+1 = 962.
        int hashCode = canUseMagicProp ? 1 : 0;
        int i = (hashCode * 31) + (canUseGeneralProp ? 1 : 0);
        return (i * 31) + (isShowTab ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AddPropOption(canUseMagicProp=").append(canUseMagicProp).append(", canUseGeneralProp=");
        sb.append(canUseGeneralProp);
        sb.append(", isShowTab=");
        sb.append(isShowTab);
        sb.append(')');
        return sb.toString();
    }
}
