/*
 * Renders a list of pojo_chat messages as chat rows, each inflated from item_chat and shown either
 * as the local user's message or as another user's message. onBindViewHolder picks the side by
 * comparing each message's senderID with the myID given to the constructor, then toggles the
 * holder's views to match.
 */
package rich.therichest.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import java.util.ArrayList;

import rich.therichest.R;
import rich.therichest.internalStorage.Session;
import rich.therichest.systemModels.pojo_chat;

public class chatListAdapter  extends RecyclerView.Adapter<chatListAdapter.chatListAdapterHolder> {

    private ArrayList<pojo_chat> allChatList;
    private Context context;
    private View view;
    /**
     * Id of the local user; rows whose senderID equals it are drawn as own messages.
     */
    private String myID;

    public chatListAdapter(ArrayList<pojo_chat> allChatList, Context context, String myID) {
        this.allChatList = allChatList;
        this.context = context;
        this.myID=myID;
    }

    @Override
    public chatListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        chatListAdapterHolder viewHolder = new chatListAdapterHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(chatListAdapterHolder holder, int position) {

        pojo_chat chatItem = allChatList.get(position);

        // Calls equals on senderID, so a message with a null senderID throws a
        // NullPointerException here.
        if (chatItem.senderID.equals(myID)){



            // Every visibility is set in both branches because RecyclerView reuses holders; a row
            // first bound as another user's message may later be rebound as an own message and
            // would otherwise keep the old views showing.
            holder.chatItem_otherMessageTV.setVisibility(View.GONE);
            holder.chatItem_otherMessageTitleTV.setVisibility(View.GONE);
            holder.chatItem_myMessageTV.setVisibility(View.VISIBLE);
            holder.chatItem_myMessageSpace.setVisibility(View.VISIBLE);
            holder.chatItem_myMessageTitleTV.setVisibility(View.GONE);


            // String concatenation turns a null chatMessage into the text "null" rather than
            // failing.
            holder.chatItem_myMessageTV.setText(""+chatItem.chatMessage);
            // The title text is still set even though the title view was hidden just above.
            holder.chatItem_myMessageTitleTV.setText("ME");

        }else {
            // The initial comes from the user stored in the Session singleton, not from the
            // message; an empty name makes name[0] throw ArrayIndexOutOfBoundsException.
            char[] name=Session.getInstance().getRichUser().getName().toCharArray();
            holder.chatItem_myMessageTV.setVisibility(View.GONE);
            holder.chatItem_myMessageSpace.setVisibility(View.GONE);
            holder.chatItem_myMessageTitleTV.setVisibility(View.GONE);

            holder.chatItem_otherMessageTV.setVisibility(View.VISIBLE);
            holder.chatItem_otherMessageTitleTV.setVisibility(View.GONE);

            holder.chatItem_otherMessageTV.setText(""+chatItem.chatMessage);
            holder.chatItem_otherMessageTitleTV.setText(""+name[0]);

        }

    }

    @Override
    public int getItemCount() {
        return allChatList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every position, so all rows share the single item_chat
        // layout and the sender split is done purely by visibility.
        return super.getItemViewType(position);
    }

    /**
     * Looks up the five child views of item_chat once per inflated row so that binding reuses them
     * instead of searching the layout again.
     */
    public class chatListAdapterHolder extends RecyclerView.ViewHolder {


        TextView chatItem_myMessageTV , chatItem_myMessageTitleTV ,
                chatItem_otherMessageTV , chatItem_otherMessageTitleTV;
        Space chatItem_myMessageSpace;


        public chatListAdapterHolder(View itemView) {

            super(itemView);


            chatItem_myMessageTV=itemView.findViewById(R.id.chatItem_myMessageTV);
            chatItem_myMessageTitleTV=itemView.findViewById(R.id.chatItem_myMessageTitleTV);
            chatItem_otherMessageTV=itemView.findViewById(R.id.chatItem_otherMessageTV);
            chatItem_otherMessageTitleTV=itemView.findViewById(R.id.chatItem_otherMessageTitleTV);
            chatItem_myMessageSpace=itemView.findViewById(R.id.chatItem_myMessageSpace);


        }

    }
}
