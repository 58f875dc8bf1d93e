/*
 * Maps social user JSON objects to new CDSocialUser rows for EntityParser's sync flow, keyed by
 * "id". There are no files to download, and the stored row passed to parseEntity is not read.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDSocialUser;
import com.wellatia.main.CDSocialUserDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialUserParser extends EntityParser<CDSocialUserDao, CDSocialUser> {
    @Override
    protected String idFieldName() {
        return "id";
    }

    @Override
    protected CDSocialUserDao createDao() {
        return DaoHolder.daoSession.getCDSocialUserDao();
    }

    @Override
    protected Set<String> collectFileNames(JSONObject object) {
        return null;
    }

    @Override
    protected CDSocialUser parseEntity(JSONObject object, CDSocialUser dObject) throws JSONException {
        CDSocialUser socialUser = new CDSocialUser();

        // The same "id" fills the long key used for matching and the int social user id. All seven
        // keys are required, and a missing one makes processArray skip the item.
        socialUser.setId(object.getLong("id"));
        socialUser.setSuserId(object.getInt("id"));
        socialUser.setInstanceId(object.getInt("instanceid"));
        socialUser.setUserId(object.getInt("userid"));
        socialUser.setUserType(object.getInt("usertype"));
        socialUser.setConnections(object.getInt("connections"));
        socialUser.setQrCode(object.getString("qrcode"));

        return socialUser;
    }
}
