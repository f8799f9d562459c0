/*
 * Shows a ranked list of pojo_richUser entries, each row inflated from item_rich_list with the
 * user's name, points, rank and avatar. Rank is derived from the row position, so the order of the
 * list given to the constructor is the ranking shown. Tapping a row stores that user in the
 * Session singleton and then calls mainAPIs.getPerson with the user's id and profileActivity.
 */
package rich.therichest.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import rich.therichest.Activities.profileActivity;
import rich.therichest.R;
import rich.therichest.Services.mainAPIs;
import rich.therichest.Utils.URLS;
import rich.therichest.internalStorage.Session;
import rich.therichest.systemModels.pojo_richUser;

public class richListAdapter  extends RecyclerView.Adapter<richListAdapter.richListAdapterHolder> {


    private ArrayList<pojo_richUser> allRichPersons;
    private Context context;
    /**
     * Holds the most recently inflated row; it is reassigned on every onCreateViewHolder call and
     * is the view handed to getPerson on click.
     */
    private View view;

    public richListAdapter(ArrayList<pojo_richUser> allRichPersons, Context context) {
        this.allRichPersons = allRichPersons;
        this.context = context;
    }

    @Override
    public richListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rich_list, parent, false);
        richListAdapterHolder viewHolder = new richListAdapterHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(richListAdapterHolder holder, int position) {


        // Declared final so the click listener below can capture this row's user.
        final pojo_richUser richUser = allRichPersons.get(position);


        holder.itemRich_NameTV.setText(richUser.getName());
        holder.itemRich_pointsTV.setText("points: "+richUser.getPoints());
        // Rank is 1-based: position 0 shows "position: 1", position 4 shows "position: 5".
        holder.itemRich_RankTV.setText("position: "+(position+1));

        // The avatar is cropped to fill the view, shows the same placeholder while loading and on
        // failure, and is cached on disk in both original and transformed forms.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.image_place_holder)
                .error(R.drawable.image_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The image URL is URLS.BaseURL followed directly by the user's avatar path; a null avatar
        // becomes the text "null" in the URL.
        Glide.with(context)
                .load(URLS.BaseURL+richUser.getAvatar())
                .apply(options)
                .into(holder.itemRich_iv);


        holder.itemRich_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Session session = Session.getInstance();
                // The session user is set before the request, so it already refers to the tapped
                // user when getPerson runs.
                session.setRichUser(richUser);
                // Passes the adapter's shared view field rather than the clicked v, plus the user
                // id turned into a String by concatenation.
                mainAPIs.getPerson(context,view, profileActivity.class,
                        ""+richUser.getId());

            }
        });


    }

    @Override
    public int getItemCount() {
        return allRichPersons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the default type, so one layout and one holder class serve all rows.
        return super.getItemViewType(position);
    }

    /**
     * Looks up the row's container, three text views and avatar image once when the row is
     * inflated, so binding only sets their content.
     */
    public class richListAdapterHolder extends RecyclerView.ViewHolder {


        LinearLayout itemRich_ll;
        TextView itemRich_RankTV , itemRich_NameTV , itemRich_pointsTV;
        ImageView itemRich_iv;


        public richListAdapterHolder(View itemView) {

            super(itemView);

            itemRich_RankTV=itemView.findViewById(R.id.itemRich_RankTV);
            itemRich_NameTV=itemView.findViewById(R.id.itemRich_NameTV);
            itemRich_pointsTV=itemView.findViewById(R.id.itemRich_pointsTV);
            itemRich_iv=itemView.findViewById(R.id.itemRich_iv);
            itemRich_ll=itemView.findViewById(R.id.itemRich_ll);


        }


    }
}
