/*
 * Fills one row per instructor entry with a round avatar and text details. onCreateViewHolder
 * inflates item_culture_people and builds a ViewHolder, whose fields
 * InstructorAdapter$ViewHolder_ViewBinding fills through ButterKnife.bind. onBindViewHolder then
 * reads the entry at the position and writes its photo and text fields into those views. Rows take
 * no clicks. The list is read afresh on each bind, so edits to it show once the caller notifies
 * the adapter.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.VenueInfoEntity;
import briviza.utils.GlideUtils;

import java.util.List;

public class InstructorAdapter extends RecyclerView.Adapter<InstructorAdapter.ViewHolder> {
    private Context context;
    private List<VenueInfoEntity.StadiumEntity.InstructorsEntity> list;
    private LayoutInflater inflater ;

    public InstructorAdapter(Context context, List<VenueInfoEntity.StadiumEntity.InstructorsEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_culture_people, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // GlideUtils.circle_options is applied here, where HomeWcAdapter uses the plain options.
        Glide.with(context).load(list.get(position).getPhoto()).apply(GlideUtils.circle_options).into(holder.itemCulturePeopleAvatar);
        holder.itemCulturePeopleName.setText(list.get(position).getName());
        holder.itemCulturePeopleSex.setText(list.get(position).getGender());
        // Joins the types with a slash: types a and b build a/b/ in the loop and become a/b once
        // the trailing slash is cut. An empty list leaves an empty string, which the length check
        // skips.
        String types="";
        for(String type:list.get(position).getTypes()){
            types=types+type+"/";
        }
        // drop the trailing separator
        if(types.length()>0){
            types=types.substring(0,types.length()-1);
        }

        holder.itemCulturePeopleType.setText(types);
        // getAge is concatenated with a fixed suffix, so the age is shown as its text followed by
        // that suffix.
        holder.itemCulturePeopleAge.setText(list.get(position).getAge()+"岁");
        holder.itemCulturePeopleLevel.setText(list.get(position).getLevel());
        holder.itemCulturePeoplePhone.setText(list.get(position).getPhone());
        holder.itemCulturePeopleJob.setText(list.get(position).getJob());
        holder.itemCulturePeopleRemark.setText(list.get(position).getMemo());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_culture_people_avatar)
        ImageView itemCulturePeopleAvatar;
        @BindView(R.id.item_culture_people_name)
        TextView itemCulturePeopleName;
        @BindView(R.id.item_culture_people_sex)
        TextView itemCulturePeopleSex;
        @BindView(R.id.item_culture_people_type)
        TextView itemCulturePeopleType;
        @BindView(R.id.item_culture_people_age)
        TextView itemCulturePeopleAge;
        @BindView(R.id.item_culture_people_level)
        TextView itemCulturePeopleLevel;
        @BindView(R.id.item_culture_people_phone)
        TextView itemCulturePeoplePhone;
        @BindView(R.id.item_culture_people_job)
        TextView itemCulturePeopleJob;
        @BindView(R.id.item_culture_people_remark)
        TextView itemCulturePeopleRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
