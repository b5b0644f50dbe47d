/*
 * Binds a list of poster entries to cards showing a background image, an invite code and a QR
 * code. Each bind draws the QR bitmap from the entry's URL at 60 dp square, and items are inflated
 * from layout_post_item.
 */
package app.invite.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mahua.appname.R;
import com.oblevel.app.ui.data.PostData;

import app.util.DensityUtils;
import app.util.QrCodeUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {
    /**
     * Assigned, not copied, from the constructor, so later changes to the caller's list change
     * what the adapter reports.
     */
    public List<PostData> posts;

    /**
     * The context is accepted but not kept or used.
     */
    public PostAdapter(@NotNull Context context, @NotNull List<PostData> datas) {
        super();
        this.posts = datas;
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        ImageView bgImage = holder.getBgImage();
        if (bgImage != null) {
            // getBg() supplies a drawable resource id, not a URL.
            bgImage.setImageResource(posts.get(position).getBg());
        }
        TextView inviteCodeText = holder.getInviteCodeText();
        if (inviteCodeText != null) {
            inviteCodeText.setText(posts.get(position).getInviteCode());
        }
        // A new bitmap is created on every bind, whether or not the code view exists, with both
        // sides converted from 60 dp to pixels.
        Bitmap bitmap =
            QrCodeUtils.createQrBitmap(posts.get(position).getErCodeUrl(), DensityUtils.dp2px(60f), DensityUtils.dp2px(60f));
        ImageView codeImage = holder.getCodeImage();
        if (codeImage != null) {
            codeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
            LayoutInflater.from(parent
                .getContext()).inflate(R.layout.layout_post_item, parent, false);
        return new PostViewHolder(itemView);
    }

    /**
     * Looks up the three views once at creation; each may be null if the layout lacks its id,
     * which the bind null checks allow for.
     */
    public static final class PostViewHolder extends RecyclerView.ViewHolder {
        public ImageView bgImage;
        public ImageView codeImage;
        public TextView inviteCodeText;

        public final ImageView getBgImage() {
            return bgImage;
        }

        public final ImageView getCodeImage() {
            return codeImage;
        }

        public final TextView getInviteCodeText() {
            return inviteCodeText;
        }

        public PostViewHolder(View view) {
            super(view);
            bgImage = (ImageView) view.findViewById(R.id.img_bg);
            codeImage = (ImageView) view.findViewById(R.id.img_code);
            inviteCodeText = (TextView) view.findViewById(R.id.tv_invite_code);
        }
    }
}
