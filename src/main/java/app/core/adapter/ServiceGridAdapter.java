/*
 * Binds a list of ServiceItem values to grid cells. A cell is inflated from item_service only when
 * no recycled view is offered, then its icon and name are set from the item at that position.
 */
package app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotro.R;

import java.util.List;

import app.core.model.ServiceItem;

/**
 * The home grid's tiles, each showing a service's icon and name. The third constructor argument
 * (the home screen passes "") is not used.
 */
public class ServiceGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServiceItem> services;

    /**
     * The list is kept as passed, not copied, so the adapter reads whatever the caller's list
     * holds at draw time.
     */
    public ServiceGridAdapter(Context context, List<ServiceItem> services, String unused) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has the layout, so only its content is reset. Inflating with
        // attachToRoot false leaves adding the view to the grid.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_service, parent, false);
        ServiceItem service = services.get(position);
        ((ImageView) view.findViewById(R.id.service_icon)).setImageResource(service.getIcon());
        ((TextView) view.findViewById(R.id.service_name)).setText(service.getName());
        return view;
    }
}
