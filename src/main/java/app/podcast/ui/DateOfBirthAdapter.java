/*
 * Shows a list of date strings in a RecyclerView and fades the text by position, so the first five
 * rows form a light-to-dark-to-light ramp around row 2. A holder is inflated once in
 * onCreateViewHolder and rebound in onBindViewHolder; the constructor's Context argument is not
 * stored.
 */
package app.podcast.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.penmyth.app.R;

import java.util.List;

public class DateOfBirthAdapter extends RecyclerView.Adapter {
    /**
     * The five index fields pick which row gets which shade: row 2 is opaque black, rows 1 and 3
     * half-transparent black, rows 0 and 4 nearly transparent.
     */
    public int blackIndex = 2;
    public int greyIndex = 1;
    public int lightIndex = 0;
    public int lightestIndex = 4;
    public int mediumIndex = 3;
    public List<String> orderModelList;

    class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public DateViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.dob_text);
        }
    }

    public DateOfBirthAdapter(List<String> serviceModelList, Context context) {
        this.orderModelList = serviceModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.layout_dateofbirth, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder DateViewHolder = (DateViewHolder) holder;
        String orderResponseModel = orderModelList.get(position);
        DateViewHolder.dateText.setText(orderResponseModel);
        // Colors are ARGB hex: #10000000 is black at alpha 0x10 out of 0xFF, #80000000 is black at
        // alpha 0x80, and #000000 is opaque black. Positions above 4 match no branch and get no
        // setTextColor call, so they keep whatever color the view already has.
        if (position == lightIndex) {
            DateViewHolder.dateText.setTextColor(Color.parseColor("#10000000"));
        } else if (position == greyIndex) {
            DateViewHolder.dateText.setTextColor(Color.parseColor("#80000000"));
        } else if (position == blackIndex) {
            DateViewHolder.dateText.setTextColor(Color.parseColor("#000000"));
        } else if (position == mediumIndex) {
            DateViewHolder.dateText.setTextColor(Color.parseColor("#80000000"));
        } else if (position == lightestIndex) {
            DateViewHolder.dateText.setTextColor(Color.parseColor("#10000000"));
        }
    }

    @Override
    public int getItemCount() {
        return orderModelList.size();
    }
}
