/*
 * Model for one expandable group of checkable children, plus a separate list of label strings.
 * getMinChildList decides what the group exposes: the full child list when expanded, and otherwise
 * at most the first three children. The shortened list is built in a field that is reused on every
 * collapsed call.
 */
package com.obvinia.eweishop.bean.cart;

import java.util.ArrayList;
import java.util.List;

public class GoodsDrawerTestEntity {

    /**
     * 是否开合
     */
    private boolean isExpand = false;

    private String text;

    public List<String> getCbTextList() {
        return cbTextList;
    }

    public void setCbTextList(List<String> cbTextList) {
        this.cbTextList = cbTextList;
    }

    /**
     * Starts out empty rather than null, but setCbTextList can replace it with any list, null
     * included.
     */
    private List<String> cbTextList = new ArrayList<>();
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }



    private List<DrawerChild> childList;

    /**
     * Reused buffer for the collapsed view. getMinChildList clears and refills it, so a list
     * passed to setMinChildList is overwritten on the next collapsed call when there are more than
     * three children.
     */
    private List<DrawerChild> minChildList= new ArrayList<>();
    public List<DrawerChild> getChildList() {
        return childList;
    }

    public List<DrawerChild> getMinChildList() {

        if(isExpand()){
            return childList;
        }else{
            // Example: five children while collapsed return children 0 to 2. Three or fewer
            // children, or a null childList, are returned as they are.
            if(childList!=null && childList.size()>3){
                minChildList.clear();
                for(int index=0;index<3;index++){
                    minChildList.add(childList.get(index));
                }
                return minChildList;
            }else{
                return childList;
            }
        }

    }

    public void setMinChildList(List<DrawerChild> minChildList) {
        this.minChildList = minChildList;
    }

    public void setChildList(List<DrawerChild> childList) {
        this.childList = childList;
    }

    public static class DrawerChild {

        private boolean isChecked;
        private String text;

        private int id;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getText() {
            return text;
        }
        public void setText(String text) {
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
