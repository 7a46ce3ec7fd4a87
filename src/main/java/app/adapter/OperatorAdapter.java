package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotro.R;

import java.util.List;

import app.config.AppConfig;
import app.core.image.ImageLoader;
import app.model.OperatorItem;

/**
 * The operators grid: each cell shows the operator's icon, loaded from the server, and its name.
 * The type is the screen's default service type, which the cells do not need.
 */
public class OperatorAdapter extends BaseAdapter {
    private final Context context;
    private final List<OperatorItem> operators;

    /**
     * The type argument is not stored.
     */
    public OperatorAdapter(Context context, List<OperatorItem> operators, String type) {
        this.context = context;
        this.operators = operators;
    }

    @Override
    public int getCount() { return operators.size(); }

    @Override
    public Object getItem(int position) { return operators.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is. A new one is inflated without attaching, because the
        // grid adds it to the parent itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_operator, parent, false);
        OperatorItem operator = operators.get(position);
        ((TextView) view.findViewById(R.id.operator_name)).setText(operator.getOperatorName());
        // The icon path is appended to AppConfig.baseUrl with no separator added. For example,
        // "op/1.png" becomes AppConfig.baseUrl + "op/1.png", so exactly one side must carry the
        // slash.
        ImageLoader.load((ImageView) view.findViewById(R.id.operator_icon), AppConfig.baseUrl + operator.getOperatorIcon(), null);
        return view;
    }
}
