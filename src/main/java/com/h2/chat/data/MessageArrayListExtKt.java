/*
 * Converts between PostBack models and PostBackEntity objects in both directions, building each
 * element through the other type's constructor.
 */
package com.h2.chat.data;

import com.h2.chat.data.model.PostBack;

import java.util.ArrayList;
import java.util.List;

import jb.PostBackEntity;

public final class MessageArrayListExtKt {

    /**
     * Return ArrayList<PostBackEntity> from the given list of PostBack.
     * @param listOfPostBack
     * @return ArrayList<PostBackEntity>
     */
    public static final ArrayList<PostBackEntity> getPostBackEntityList(List<PostBack> listOfPostBack) {
        // A null input yields this empty list rather than null, so callers always get a mutable
        // list. Otherwise the output has one element per input, in the same order.
        ArrayList<PostBackEntity> listOfPostBackEntity = new ArrayList<>();
        if(listOfPostBack != null ){
            for (PostBack postBack : listOfPostBack) {
                PostBackEntity postBackEntity = new PostBackEntity(postBack);
                listOfPostBackEntity.add(postBackEntity);
            }
        }

        return listOfPostBackEntity;
    }

    /**
     * Return ArrayList<PostBack> from the given list of PostBackEntity.
     * @param listOfPostBackEntity
     * @return ArrayList<PostBack>
     */
    public static final ArrayList<PostBack> getPostBackList(List<PostBackEntity> listOfPostBackEntity) {
        // Mirror of getPostBackEntityList: null gives an empty list, and each entity becomes one
        // PostBack in the same order.
        ArrayList<PostBack> listOfPostBack = new ArrayList<>();
        if(listOfPostBackEntity != null ){
            for (PostBackEntity postBackEntity : listOfPostBackEntity) {
                PostBack postBack = new PostBack(postBackEntity);
                listOfPostBack.add(postBack);
            }
        }

        return listOfPostBack;
    }
}
