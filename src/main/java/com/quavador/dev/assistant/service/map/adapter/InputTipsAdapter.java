/*
 * Lists input suggestions in a RecyclerView and highlights every case-insensitive occurrence of
 * the given keywords inside each suggestion. The keyword list is copied into an array once at
 * construction, so later changes to that list do not affect highlighting. The suggestions list is
 * held directly and read on each bind. Tapping a row passes its full text to Callback.setValue
 * when a callback is set.
 */
package com.quavador.dev.assistant.service.map.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavador.dev.assistant.R;
import com.quavador.dev.core.common.ALog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputTipsAdapter extends RecyclerView.Adapter<InputTipsAdapter.ViewHolder> {
    private static final String TAG = "InputTipsAdapter";
    private Context mContext;
    private Callback mCallback;
    private List<String> inputTips;
    private String[] keywords;

    public interface Callback {
        void setValue(String inputTip);
    }

    public InputTipsAdapter(Context context, Callback cb, List<String> inputTips, List<String> keywords) {
        this.mContext = context;
        mCallback = cb;
        this.inputTips = inputTips;
        // The keywords list must be non-null, since its size is read here.
        this.keywords = new String[keywords.size()];
        keywords.toArray(this.keywords);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.input_tips_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ALog.d(TAG, "Element " + position + " set.");
        final String inputTip = inputTips.get(position);
        holder.tv_tip.setText(inputTip);
        // Runs after setText because the highlighter reads the text back from the view and
        // replaces it with a styled copy.
        setSpecifiedText(holder.tv_tip, keywords);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.setValue(inputTip);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return inputTips.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_tip;
        ViewHolder(View itemView)
        {
            super(itemView);
            tv_tip = (TextView) itemView.findViewById(R.id.tv_input_tip);
        }
    }

    private void setSpecifiedText(TextView tv, String[] keywords) {
            // With a null or empty keyword array, the view keeps the plain text set during
            // binding.
            if(keywords!=null&&keywords.length>=1){
                SpannableStringBuilder style=new SpannableStringBuilder(tv.getText().toString());
                try {
                    for(int i=0;i<keywords.length;i++){
                        String target=keywords[i];
                        //对文本进行转义处理，以免如 + - * ？ 等符号干扰正则表达式解析
                        target=Pattern.quote(target);
                        // The (?i) flag makes matching case-insensitive: for keyword "ca" in "Cafe
                        // Cabin", the loop colours ranges 0 to 2 and 5 to 7.
                        Pattern p = Pattern.compile("(?i)"+target);
                        Matcher m = p.matcher(tv.getText().toString());
                        while (m.find()) {
                            ForegroundColorSpan span;
                            // Uses the app's colour resource when a Context was supplied and a
                            // fixed colour otherwise. Each match gets its own span object because
                            // setting one span instance again would move it to the new range.
                            if(mContext!=null) {
                                span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorGreen));
                            }else{
                                span = new ForegroundColorSpan(Color.parseColor("#384967"));
                            }
                            style.setSpan(span,m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }catch (Exception e){
                    // A failure keeps the spans added so far, and the styled text is still applied
                    // below.
                    e.printStackTrace();
                }
                tv.setText(style);
            }
    }
}
