/*
 * Shows each SavedImageData as a card in a RecyclerView grid and sends taps to one of two screens.
 * On every bind it refreshes the shared static MyConstant.SOUND_SETTING from SharedPreference and
 * fades in the card. If the image or detail string is empty, it shows a retry icon that opens
 * DownLodingActivity, but only while a network is up. Cards whose strings are both filled open
 * PlayActivity with the picture's id and the whole list. The click listeners capture the bound
 * position, so they act on the index the card had when it was last bound.
 */
package com.galterio.spotit.finddifferences.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnero.fault.R;
import com.galterio.spotit.finddifferences.DownLodingActivity;
import com.galterio.spotit.finddifferences.PlayActivity;
import com.galterio.spotit.finddifferences.common.Extra;
import com.galterio.spotit.finddifferences.model.SavedImageData;
import com.galterio.spotit.finddifferences.utility.MyConstant;
import com.galterio.spotit.finddifferences.utility.SharedPreference;
import com.galterio.spotit.finddifferences.utility.SoundManager;

import java.util.ArrayList;

public class SavedImageAdapter extends RecyclerView.Adapter<SavedImageAdapter.ViewHolder> {
    public Context mCt;
    public ArrayList<SavedImageData> imagesList;
    /**
     * Created on the first bind and reused for every later one.
     */
    SharedPreference preference;

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout lockLayout;
        FrameLayout imageLayout;
        TextView imageNumber, lockText;
        ImageView notLoadIcon;

        public ViewHolder(View view) {
            super(view);

            this.image = view.findViewById(R.id.iv_image);
            this.lockLayout = view.findViewById(R.id.lock);
            this.notLoadIcon=view.findViewById(R.id.not_load);
            this.imageLayout=view.findViewById(R.id.img_lay);
            this.imageNumber = view.findViewById(R.id.img_no);
            lockText = view.findViewById(R.id.txt_lock);
        }
    }


    /**
     * The list is kept as given rather than copied, so later changes to it show up in getItemCount
     * and in the click handlers.
     */
    public SavedImageAdapter(Context context, ArrayList<SavedImageData> arrayList) {
        this.mCt = context;
        this.imagesList = arrayList;
    }



    /**
     * Returns false when there is no active network at all, as well as when one exists but is not
     * connected.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) this.mCt.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getItemCount() {
        return this.imagesList.size();
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // The font asset is loaded again on each bind, and it is only applied to the lock text.
        Typeface typeface = Typeface.createFromAsset(mCt.getAssets(), "fonts/baloo_regular.ttf");

        if (preference == null) {
            preference = new SharedPreference(SharedPreference.PREF_NAME_SOUND, SharedPreference.PREF_KEY_SOUND);
        }
        // Rewritten on every bind, so the play click below uses whatever sound setting was stored
        // at the latest bind.
        MyConstant.SOUND_SETTING = preference.getSettingSound(mCt);
        final SavedImageData savedImageData = imagesList.get(i);

        // Runs each time a card is bound, including when a holder is rebound after scrolling.
        viewHolder.image.startAnimation(AnimationUtils.loadAnimation(mCt, android.R.anim.fade_in));


            // The lock overlay is hidden on every bind, yet its text still gets the font and the
            // unlock string.
            viewHolder.lockLayout.setVisibility(View.GONE);
            viewHolder.lockText.setTypeface(typeface);
            viewHolder.lockText.setText(R.string.unlock_from_home);

            // matches("") is a whole-string regex test against an empty pattern, so it is true
            // only for "". For example, image "" with a filled detail shows the icon. A null
            // string here throws NullPointerException. INVISIBLE keeps the icon's space in the
            // layout.
            if(savedImageData.getS_image().matches("") || savedImageData.getS_image_d().matches("")
                    ){
                viewHolder.notLoadIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.notLoadIcon.setVisibility(View.INVISIBLE);
            }


        // Only positions 0 to 99 get a frame loaded. Integer.valueOf throws NumberFormatException
        // if the stored frame string is not numeric.
        if (i < 100) {

            // the frame image is stored as a resource id in string form
            Glide.with(mCt).load(Integer.valueOf(savedImageData.getS_frame_image())).into(viewHolder.image);
        }
        // Invisible views get no touch events, so this can only fire while the icon is shown, that
        // is, while a string is empty.
        viewHolder.notLoadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {


                    Intent intent1 = new Intent(mCt, DownLodingActivity.class);
                    // Sends a 1-based position: index 0 is sent as 1.
                    intent1.putExtra(Extra.EXTRA_POSITION, i+1);

                    mCt.startActivity(intent1);
                }else{
                    // When offline, nothing is started and only a long toast appears.
                    Toast.makeText(mCt, mCt.getString(
                            R.string.noInternet) , Toast.LENGTH_LONG).show();
                }

            }
        });
      // Registered even though the overlay was hidden above, and it shows a short toast only.
      viewHolder.lockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(mCt, mCt.getString(R.string.unlock), Toast.LENGTH_SHORT).show();
            }
        });





            // The play path needs the same two conditions used elsewhere in this method: index
            // under 100 and both strings non-empty, which is the inverse of the icon test. Tapping
            // a card that has not been downloaded does nothing here.
            viewHolder.imageLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (i < 100)
                    {


                        if(!savedImageData.getS_image().matches("") && !savedImageData.getS_image_d().matches("")){

                            // The id is read from the list at click time, while the emptiness
                            // check used the object captured at bind time.
                            int imageId = SavedImageAdapter.this.imagesList.get(i).getImage_id();
                            Intent intent = new Intent(mCt, PlayActivity.class);
                            intent.putExtra("S_IMAGE_ID", imageId);
                            // The ArrayList is passed as a Serializable extra, which works because
                            // SavedImageData implements Serializable.
                            intent.putExtra("S_IMAGE_LIST", imagesList);
                            mCt.startActivity(intent);




                            // The sound plays after the activity has been requested, and only if
                            // the flag read at the last bind is true.
                            if (MyConstant.SOUND_SETTING)
                            SoundManager.playSound(1, 1.0f);

                        }
                    }
                }
            });


    }


    /**
     * Inflating with a null parent drops the root layout params from the XML, so the next line
     * sets full width and wrapped height.
     */
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.mCt).inflate(R.layout.image_list_item, null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(inflate);
    }

    /**
     * Using the position as the view type gives each position its own recycle pool, so a holder is
     * only ever reused for the same index.
     */
    public int getItemViewType(int i) {
        return i;
    }
}
