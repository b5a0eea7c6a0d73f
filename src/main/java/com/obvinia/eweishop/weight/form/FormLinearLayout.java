/*
 * Builds a vertical form from a list of field descriptions, one row per field with a label and a
 * control picked by type, and keeps a FormField per row in mFields to read the values back.
 * Submitting is a sequence of calls. getFormData validates the fields and collects their values.
 * If hasImageForme is true, upLoadImageForm uploads every selected image and calls back once all
 * succeed. getFormDataAndImagePath then writes the server paths over the image entries. Radio and
 * checkbox choices sit in a PredicateLayout, and image fields use an ImageSelectRecyclerView.
 */
package com.obvinia.eweishop.weight.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easy.module.net.listener.OnUploadListener;
import com.google.gson.Gson;
import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.bean.UploadFileBean;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.weight.PredicateLayout;
import com.obvinia.eweishop.weight.imageselect.ImageSelectRecyclerView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义表单：按模板/自定义表单数据逐项生成输入控件，提交时取回填写的内容。
 * <p>
 * Each field (a DateBean) gives: type, title (label), name (the submit key), placeholder,
 * required, options (choices of radio/checkbox). Types: text (also any unknown type), textarea,
 * number, mobile, radio, checkbox, image. Multi-valued fields (checkbox, image) are submitted as
 * name[0], name[1], ...
 */
public class FormLinearLayout extends LinearLayout {

    private static final String TYPE_TEXTAREA = "textarea";
    private static final String TYPE_NUMBER = "number";
    private static final String TYPE_MOBILE = "mobile";
    private static final String TYPE_RADIO = "radio";
    private static final String TYPE_CHECKBOX = "checkbox";
    private static final String TYPE_IMAGE = "image";

    /**
     * Holds one entry per row, in row order, so values come back in the same order the fields
     * appear.
     */
    private final List<FormField> mFields = new ArrayList<>();
    /**
     * One dp in pixels, truncated to an int, and the sizes below are multiples of it. At density
     * 2.75, mDp is 2, so 12 * mDp gives 24px rather than 33.
     */
    private final int mDp;

    public FormLinearLayout(Context context) {
        this(context, null);
    }

    public FormLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    /**
     * Builds one row per field, replacing earlier rows. An edit value of "0" shows the fields
     * read-only.
     */
    public void setDatas(List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> datas,
                         IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params) {
        // Rows and fields are cleared together so they stay in step.
        removeAllViews();
        mFields.clear();
        if (datas == null) {
            return;
        }
        // A null params means editable; only the exact string "0" turns editing off.
        boolean editable = params == null || !"0".equals(params.getEdit());
        for (IndexTemplatePageBean.PageBean.ContentBean.DateBean data : datas) {
            FormField field = new FormField(data);
            addView(createRow(field, editable));
            mFields.add(field);
        }
    }

    /**
     * 获取填写的数据。Returns null (after a warning toast) when a required field is empty, else the
     * filled values; empty optional fields are left out. Image fields carry their local paths here,
     * which getFormDataAndImagePath replaces with the uploaded ones.
     */
    public Map<String, String> getFormData() {
        // LinkedHashMap keeps the submitted keys in field order.
        Map<String, String> map = new LinkedHashMap<>();
        for (FormField field : mFields) {
            List<String> values = field.getValues();
            if (values.isEmpty()) {
                if (field.data.isRequired()) {
                    // The warning verb follows the control: text inputs ask to fill in, image
                    // grids ask to upload, and choices ask to select. Only the first missing
                    // required field is reported.
                    String verb = field.input != null ? "请填写" : (field.images != null ? "请上传" : "请选择");
                    PromptManager.toastWarn(verb + field.data.getTitle());
                    return null;
                }
                continue;
            }
            field.putValues(map, values);
        }
        return map;
    }

    /**
     * True when any image field has images selected, so they must be uploaded before submitting.
     */
    public boolean hasImageForme() {
        for (FormField field : mFields) {
            if (field.images != null && !field.images.getDatas().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 依次上传图片控件的图片。All uploads run at once; listener.onSuccess runs after the last one
     * succeeds. A failure closes the loading dialog and shows an error instead.
     */
    public void upLoadImageForm(UploadImageFormListener listener) {
        final List<FormField> imageFields = new ArrayList<>();
        int total = 0;
        for (FormField field : mFields) {
            // Each field is reset, so paths from an earlier run cannot reach
            // getFormDataAndImagePath after its images are removed.
            field.uploadedPaths = null;
            if (field.images != null && !field.images.getDatas().isEmpty()) {
                // There is one slot per image, so results can land by position in whatever order
                // the uploads finish.
                field.uploadedPaths = new String[field.images.getDatas().size()];
                imageFields.add(field);
                total += field.uploadedPaths.length;
            }
        }
        // With no images, count is 0 and no upload starts, so the listener is never called.
        final int count = total;
        // These are one-element arrays so the anonymous listeners can update the shared counter
        // and flag from inside their callbacks.
        final int[] done = {0};
        final boolean[] failed = {false};
        Map<String, String> extras = new HashMap<>();
        extras.put("type", "image");
        for (FormField field : imageFields) {
            // The indexes refer to this snapshot, which matches the size used for uploadedPaths
            // just above.
            List<LocalMedia> medias = new ArrayList<>(field.images.getDatas());
            for (int i = 0; i < medias.size(); i++) {
                final int index = i;
                // Each upload sends the compressed file together with the same extras map, which
                // marks its type as image.
                RxUtils.upFile(Config.ApiConfig.COMM_UPLOAD, extras, new File(medias.get(i).getCompressPath()), new OnUploadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError() {
                        fail();
                    }

                    @Override
                    public void onSuccess(String response) {
                        UploadFileBean fileBean = new Gson().fromJson(response, UploadFileBean.class);
                        // An unparsable body gives null, and together with a non-zero error or
                        // missing data it counts as a failure.
                        if (fileBean == null || fileBean.error != 0 || fileBean.getData() == null) {
                            fail();
                            return;
                        }
                        // Storing by index keeps server paths in selection order even when uploads
                        // finish out of order.
                        field.uploadedPaths[index] = fileBean.getData().getPath();
                        done[0]++;
                        // Success is reported only when all count uploads succeeded and none
                        // failed; after a failure, later successes are still counted but cannot
                        // reach the listener.
                        if (done[0] == count && !failed[0] && listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void progress(float fraction, long totalSize) {
                    }

                    private void fail() {
                        // Only the first failure is reported.
                        if (!failed[0]) {
                            // Setting this flag also blocks the onSuccess check above.
                            failed[0] = true;
                            PromptManager.closeLoadingDialog();
                            PromptManager.toastError("图片上传失败，请重试");
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts the uploaded image paths into formData (over the local paths from getFormData) and
     * returns it.
     */
    public Map<String, String> getFormDataAndImagePath(Map<String, String> formData) {
        for (FormField field : mFields) {
            // Fields not uploaded in this run are skipped and keep the values from getFormData.
            if (field.images == null || field.uploadedPaths == null) {
                continue;
            }
            List<String> paths = new ArrayList<>();
            for (String path : field.uploadedPaths) {
                paths.add(path);
            }
            // For images this writes name[i] keys, the same keys getFormData used, so the local
            // paths are replaced one for one.
            field.putValues(formData, paths);
        }
        return formData;
    }

    private View createRow(FormField field, boolean editable) {
        Context context = getContext();
        IndexTemplatePageBean.PageBean.ContentBean.DateBean data = field.data;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(VERTICAL);
        // Each row has 12dp of padding at the sides and 8dp at the top and bottom.
        row.setPadding(12 * mDp, 8 * mDp, 12 * mDp, 8 * mDp);

        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(Color.parseColor("#FF3D404D"));
        SpannableStringBuilder title = new SpannableStringBuilder(data.getTitle() == null ? "" : data.getTitle());
        if (data.isRequired()) {
            // Only the appended " *" is colored, because the span starts at the old end of the
            // title.
            int start = title.length();
            title.append(" *");
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD463E")), start, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        label.setText(title);
        row.addView(label);

        // A fresh params object is made for each row; the control gets full width and a 6dp gap
        // below the label.
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.topMargin = 6 * mDp;
        // A null type becomes "" and, like any unknown type, falls through to a single-line text
        // input.
        String type = data.getType() == null ? "" : data.getType();
        switch (type) {
            case TYPE_RADIO:
            case TYPE_CHECKBOX: {
                PredicateLayout options = new PredicateLayout(context);
                field.options = new ArrayList<>();
                boolean single = TYPE_RADIO.equals(type);
                List<String> choices = data.getOptions();
                if (choices != null) {
                    for (String choice : choices) {
                        CompoundButton button = single ? new RadioButton(context) : new CheckBox(context);
                        button.setText(choice);
                        button.setEnabled(editable);
                        if (single) {
                            // One choice at a time: checking one clears the others.
                            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    for (CompoundButton other : field.options) {
                                        if (other != buttonView) {
                                            other.setChecked(false);
                                        }
                                    }
                                }
                            });
                        }
                        field.options.add(button);
                        options.addView(button);
                    }
                }
                row.addView(options, inputParams);
                break;
            }
            case TYPE_IMAGE: {
                field.images = new ImageSelectRecyclerView(context);
                field.images.setEnabled(editable);
                row.addView(field.images, inputParams);
                break;
            }
            default: {
                EditText input = new EditText(context);
                input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                input.setHint(data.getPlaceholder());
                input.setPadding(8 * mDp, 8 * mDp, 8 * mDp, 8 * mDp);
                GradientDrawable border = new GradientDrawable();
                border.setStroke(mDp, Color.parseColor("#FFDDDDDD"));
                border.setCornerRadius(4 * mDp);
                input.setBackground(border);
                input.setEnabled(editable);
                if (TYPE_TEXTAREA.equals(type)) {
                    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    input.setMinLines(3);
                    input.setGravity(Gravity.TOP | Gravity.START);
                } else if (TYPE_NUMBER.equals(type)) {
                    // This input accepts decimal numbers as well as whole ones.
                    input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    input.setSingleLine(true);
                } else if (TYPE_MOBILE.equals(type)) {
                    input.setInputType(InputType.TYPE_CLASS_PHONE);
                    input.setSingleLine(true);
                } else {
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    input.setSingleLine(true);
                }
                field.input = input;
                row.addView(input, inputParams);
                break;
            }
        }
        return row;
    }

    /**
     * One field and the control built for it; exactly one of input, options, images is set.
     */
    private static class FormField {
        final IndexTemplatePageBean.PageBean.ContentBean.DateBean data;
        EditText input;
        List<CompoundButton> options;
        ImageSelectRecyclerView images;
        /**
         * Server paths of the images, by position, filled by upLoadImageForm.
         */
        String[] uploadedPaths;

        FormField(IndexTemplatePageBean.PageBean.ContentBean.DateBean data) {
            this.data = data;
        }

        /**
         * Returns an empty list when nothing is filled. Text is trimmed, so whitespace alone
         * counts as empty. Checkbox values are the checked labels in option order, and image
         * values are compressed local paths.
         */
        List<String> getValues() {
            List<String> values = new ArrayList<>();
            if (input != null) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    values.add(text);
                }
            } else if (options != null) {
                for (CompoundButton button : options) {
                    if (button.isChecked()) {
                        values.add(button.getText().toString());
                    }
                }
            } else if (images != null) {
                for (LocalMedia media : images.getDatas()) {
                    values.add(media.getCompressPath());
                }
            }
            return values;
        }

        /**
         * Single-valued fields go under name; checkbox and image fields under name[i].
         */
        void putValues(Map<String, String> map, List<String> values) {
            // Text inputs and radios use the bare name, and this needs a non-empty list;
            // getFormData skips empty ones. A checkbox "hobby" with two checked options gives
            // hobby[0] and hobby[1].
            if (input != null || (options != null && TYPE_RADIO.equals(data.getType()))) {
                map.put(data.getName(), values.get(0));
                return;
            }
            for (int i = 0; i < values.size(); i++) {
                map.put(data.getName() + "[" + i + "]", values.get(i));
            }
        }
    }

    public interface UploadImageFormListener {
        void onSuccess();
    }
}
