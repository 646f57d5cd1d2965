/*
 * Shows a list of address suggestions and colours every case-insensitive occurrence of the
 * supplied keywords within each one. Binding first sets the plain text, then replaces it with a
 * spanned copy that carries colour spans. Clicking a row hands its string to the optional
 * Callback.
 */
package com.quavador.companionapp.module.map.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.map.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputTipsAdapter extends RecyclerView.Adapter<InputTipsAdapter.ViewHolder> {
    private static final String TAG = "InputTipsAdapter";

    private Callback mCallback;
    private Context mContext;
    private List<String> inputTips;
    /**
     * Copied once in the constructor, so later changes to the highlightWords list do not change
     * the highlighting.
     */
    private String[] keywords;

    public interface Callback {
        void setValue(String address);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_tip;
        ViewHolder(View itemView) {
            super(itemView);
            tv_tip = itemView.findViewById(R.id.tv_input_tip);
        }
    }

    public InputTipsAdapter(Context context, Callback callback, List<String> inputTips, List<String> highlightWords){
        this.mContext = context;
        this.inputTips = inputTips;
        this.mCallback = callback;
        // highlightWords must be non-null; an empty list gives a zero-length array, which turns
        // highlighting off.
        keywords = new String[highlightWords.size()];
        highlightWords.toArray(keywords);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.input_tips_layout, viewGroup, false);

        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Log.d(TAG, "Element " + position + " set.");
        final String inputTip = inputTips.get(position);
        viewHolder.tv_tip.setText(inputTip);
        // Must follow setText, because the highlighter reads the text back from the TextView.
        setSpecifiedText(viewHolder.tv_tip, keywords);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null){
                    mCallback.setValue(inputTip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return inputTips.size();
    }

    // Highlights every case-insensitive occurrence of the keywords in the text
    private void setSpecifiedText(TextView textView, String[] replacement) {
        // With nothing to match, the plain text set during binding stays as it is.
        if (replacement == null || replacement.length < 1)
            return;
        // The builder and the matcher work on the same string, so match offsets can be used
        // directly as span positions.
        SpannableStringBuilder spannableString1 = new SpannableStringBuilder(textView.getText().toString());
        try {
            Pattern patternTemp = null;
            for (int i = 0; i < replacement.length; i++) {
                // Pattern.quote makes the keyword literal, so a.b matches only "a.b" and not
                // "axb"; the (?i) flag ignores case.
                patternTemp = Pattern.compile("(?i)" + Pattern.quote(replacement[i]));
                Matcher m = patternTemp.matcher(textView.getText().toString());
                // Each match gets its own span, so overlapping matches from different keywords
                // each add a span of the same colour.
                while (m.find()) {

                    ForegroundColorSpan foregroundColorSpan1;
                    // Without a context the resource colour cannot be read, so a fixed literal
                    // colour is used instead.
                    if (mContext != null) {
                        foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorGreen));
                    } else {
                        foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#3480A5"));
                    }
                    spannableString1.setSpan(
                            foregroundColorSpan1
                            , m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }
            }

        } catch (Exception e) {
            // A failure ends the loop early, and the spans added before it are still applied
            // below.
            e.printStackTrace();
        }
        textView.setText(spannableString1);

    }
}
