/*
 * Describes one group-buy team. The wrapper holds a single DataBean with the team's state, the
 * members and time still missing, its goods, the joined members and the share content. DataBean
 * and its goods and member classes only expose getters. ShareBean is the one Parcelable piece. The
 * goods detail DataBean embeds it as its share_info field, so ShareBean's write and read order is
 * also part of that class's parcel.
 */
package com.obvinia.eweishop.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * One group-buy team (shop/apps/groups/client/team); everything sits under data.
 */
public class GroupOrderBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * "1" the group is complete, "0" still open, "-1" failed.
         */
        private String success;
        /**
         * "1" once a failed group has been refunded.
         */
        private String is_refund;
        /**
         * Kept as text, unlike surplus_num and surplus_time, which are ints and read 0 when never
         * assigned.
         */
        private String groups_num;
        /**
         * Members still missing.
         */
        private int surplus_num;
        /**
         * Seconds left.
         */
        private int surplus_time;
        private GoodsBean goods;
        /**
         * Keeps the order in which it was received; nothing here sorts the members or picks out
         * the one who opened the group.
         */
        private List<JoinMemberBean> join_member;
        private ShareBean share_info;

        public String getSuccess() {
            return success;
        }

        public String getIs_refund() {
            return is_refund;
        }

        public String getGroups_num() {
            return groups_num;
        }

        public int getSurplus_num() {
            return surplus_num;
        }

        public int getSurplus_time() {
            return surplus_time;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public List<JoinMemberBean> getJoin_member() {
            return join_member;
        }

        public ShareBean getShare_info() {
            return share_info;
        }

        public static class GoodsBean {
            private String title;
            private String thumb;
            /**
             * A list of Double here, whereas the goods detail bean keeps its groups_price as a
             * list of String, so moving prices between the two needs explicit conversion.
             */
            private List<Double> groups_price;

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public List<Double> getGroups_price() {
                return groups_price;
            }
        }

        public static class JoinMemberBean {
            private String member_id;
            private String avatar;
            private String nickname;
            /**
             * "1" for the member who opened the group.
             */
            private String is_head;
            private String create_time;

            public String getMember_id() {
                return member_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getIs_head() {
                return is_head;
            }

            public String getCreate_time() {
                return create_time;
            }
        }

        /**
         * WeChat share content. Parcelable because goods data that carries it travels in Intents.
         */
        public static class ShareBean implements Parcelable {
            private String title;
            private String desc;
            private String image_url;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getLink() {
                return link;
            }

            @Override
            public int describeContents() {
                // Nothing written is a file descriptor, so the content flags are 0.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the four strings in a fixed order, and the Parcel constructor reads them
                // back in that same order. Adding a field means adding it at the same position in
                // both places, or every later string is read into the wrong field.
                dest.writeString(title);
                dest.writeString(desc);
                dest.writeString(image_url);
                dest.writeString(link);
            }

            /**
             * This is the only constructor declared, so the class has no no-argument constructor,
             * and CREATOR uses it to rebuild the object from a parcel.
             */
            protected ShareBean(Parcel in) {
                title = in.readString();
                desc = in.readString();
                image_url = in.readString();
                link = in.readString();
            }

            /**
             * The Parcelable contract requires this field: the platform finds the static CREATOR
             * by name to recreate ShareBean instances. That includes when the goods detail parcel
             * reads one back through readValue.
             */
            public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
                @Override
                public ShareBean createFromParcel(Parcel source) {
                    return new ShareBean(source);
                }

                @Override
                public ShareBean[] newArray(int size) {
                    return new ShareBean[size];
                }
            };
        }
    }
}
