/*
 * Row models for the partner list. Each subclass fixes the shared type code in its constructor, so
 * a consumer can switch on getType() to pick a layout. Rows either carry plain display data
 * (sections, entries, promotions) or wrap a Partner or Invitation record. PromotionItem copies its
 * values out of an a_2 promotion when it is built, and PromotionListItem groups several of them
 * into one row. No method changes type after construction, so a row's kind is fixed once it is
 * built.
 */
package com.h2.partner.data.item;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import bo.a_2;

import com.h2.model.db.Invitation;
import com.h2.model.db.Partner;

import java.util.List;

public class PartnerListItem {

    /**
     * Set only by subclass constructors. A bare PartnerListItem keeps the default 0, which equals
     * Type.SECTION.
     */
    protected int type;

    /**
     * Integer row kinds. PROMOTION is used by both PromotionItem and PromotionListItem, so the
     * type code alone does not tell those two apart.
     */
    public class Type {
        public static final int SECTION = 0;
        public static final int PARTNER = 1;
        public static final int INVITATION = 2;
        public static final int ENTRY = 3;
        public static final int PROMOTION = 4;
        public static final int NO_PARTNER = 5;
    }

    public int getType() {
        return type;
    }

    public static class PromotionItem extends PartnerListItem {
        private String title;
        private String linkUrl;
        private String icon;
        private boolean highlight;
        private String highlightTime;
        private boolean isUnread;

        /**
         * Values are read once from the promotion. Later changes to that object do not reach this
         * row, and the setters below change only this row.
         */
        public PromotionItem(a_2 promotion) {
            type = Type.PROMOTION;
            title = promotion.f();
            linkUrl = promotion.e();
            icon = promotion.c();
            highlight = promotion.a();
            highlightTime = promotion.b();
            isUnread = promotion.i();
        }

        public String getHighlightTime() {
            return highlightTime;
        }

        public String getIcon() {
            return icon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public boolean isHighlight() {
            return highlight;
        }

        public boolean isUnread() {
            return isUnread;
        }

        public void setHighlight(boolean highlight) {
            this.highlight = highlight;
        }

        public void setHighlightTime(String highlightTime) {
            this.highlightTime = highlightTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnread(boolean unread) {
            isUnread = unread;
        }
    }

    /**
     * Stores the caller's list reference as given, so later edits to that list show through this
     * row. Its type code is the same as a single PromotionItem's.
     */
    public static class PromotionListItem extends PartnerListItem {
        private List<PromotionItem> promotionItems;

        public PromotionListItem(List<PromotionItem> promotionItems) {
            type = Type.PROMOTION;
            this.promotionItems = promotionItems;
        }

        public List<PromotionItem> getPromotionItems() {
            return promotionItems;
        }

        public void setPromotionItems(List<PromotionItem> promotionItems) {
            this.promotionItems = promotionItems;
        }
    }

    /**
     * Fixed entry row described by Android resource ids. The notification and bottom-padding flags
     * start false and are its only mutable state.
     */
    public static class EntryItem extends PartnerListItem {
        private final String partnerEntryType;
        @DrawableRes
        private final int imageRes;
        @StringRes
        private final int titleRes;
        @StringRes
        private final int subTitleRes;
        private boolean isShowNotification = false;
        private boolean isShowBottomPadding = false;

        /**
         * Argument order is image drawable id, then title string id, then subtitle string id. All
         * three are plain ints, so mixing them up still compiles.
         */
        public EntryItem(String partnerEntryType, int imageRes, int titleRes, int subTitleRes) {
            this.type = Type.ENTRY;
            this.partnerEntryType = partnerEntryType;
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.subTitleRes = subTitleRes;
        }

        public int getImageRes() {
            return imageRes;
        }

        public String getPartnerEntryType() {
            return partnerEntryType;
        }

        public int getSubTitleRes() {
            return subTitleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public boolean isShowBottomPadding() {
            return isShowBottomPadding;
        }

        public boolean isShowNotification() {
            return isShowNotification;
        }

        public void setShowBottomPadding(boolean showBottomPadding) {
            isShowBottomPadding = showBottomPadding;
        }

        public void setShowNotification(boolean showNotification) {
            isShowNotification = showNotification;
        }
    }

    /**
     * Header row; its title is declared non-null and cannot change after construction.
     */
    public static class SectionItem extends PartnerListItem {
        private final String title;

        public SectionItem(@NonNull String title) {
            this.type = Type.SECTION;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Wraps a Partner, such as those PartnerInfo builds, holding the reference as given.
     */
    public static class PartnerItem extends PartnerListItem {
        private final Partner partner;

        public PartnerItem(@NonNull Partner partner) {
            this.type = Type.PARTNER;
            this.partner = partner;
        }

        public Partner getPartner() {
            return partner;
        }
    }

    /**
     * Wraps an Invitation, such as those PartnerInfo builds, holding the reference as given.
     */
    public static class InvitationItem extends PartnerListItem {
        private final Invitation invitation;

        public InvitationItem(@NonNull Invitation invitation) {
            this.type = Type.INVITATION;
            this.invitation = invitation;
        }

        public Invitation getInvitation() {
            return invitation;
        }
    }

    /**
     * Placeholder row with no data, told apart only by its NO_PARTNER type code.
     */
    public static class NoPartnerItem extends PartnerListItem {
        public NoPartnerItem() {
            type = Type.NO_PARTNER;
        }
    }
}
