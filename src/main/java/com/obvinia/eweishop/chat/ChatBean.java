/*
 * Plain data holder for one chat message: public fields for shop, sender and receiver ids,
 * session, message types, a nested BodyBean with text, image, tip and welcome content, and the
 * sender's avatar and nickname. toString prints every field, including the body through
 * BodyBean.toString, for logging.
 */
package com.obvinia.eweishop.chat;

public class ChatBean {

    public String id;
    public int shop_id;
    public String channel;
    public String from;
    public int from_user;
    public int to_user;
    public int client_type;
    public int choose_customer_id;
    public String session_id;
    public String uri_type;
    public String msg_type;
    public int create_time;
    public BodyBean body;
    public String avatar;
    public String nickname;
    public int read;
    public int is_robot;

    @Override
    public String toString() {
        return "ChatBean{" +
                "id='" + id + '\'' +
                ", shop_id=" + shop_id +
                ", channel='" + channel + '\'' +
                ", from='" + from + '\'' +
                ", from_user=" + from_user +
                ", to_user=" + to_user +
                ", client_type=" + client_type +
                ", choose_customer_id=" + choose_customer_id +
                ", session_id='" + session_id + '\'' +
                ", uri_type='" + uri_type + '\'' +
                ", msg_type='" + msg_type + '\'' +
                ", create_time=" + create_time +
                ", body=" + body +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", read=" + read +
                ", is_robot=" + is_robot +
                '}';
    }

    /**
     * Nested message content; the outer toString includes it through this method, and a null body
     * prints as null.
     */
    public static class BodyBean {
        @Override
        public String toString() {
            return "BodyBean{" +
                    "text='" + text + '\'' +
                    ", image='" + image + '\'' +
                    ", tip_message='" + tip_message + '\'' +
                    ", welcome_message='" + welcome_message + '\'' +
                    '}';
        }

        public String text;
        public String image;
        public String tip_message;
        public String welcome_message;
    }
}
