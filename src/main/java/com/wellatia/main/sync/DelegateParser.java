/*
 * Maps one JSON delegate record onto a new CDDelegate for the CDDelegate DAO, keyed by the
 * "delegateid" field, and reports no files.
 */
package com.wellatia.main.sync;

import com.wellatia.main.CDDelegate;
import com.wellatia.main.CDDelegateDao;
import com.wellatia.main.config.DaoHolder;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DelegateParser extends EntityParser<CDDelegateDao, CDDelegate> {
    @Override
    protected CDDelegateDao createDao() {
        return DaoHolder.daoSession.getCDDelegateDao();
    }

    @Override
    protected String idFieldName() {
        return "delegateid";
    }

    private CDDelegate parseDelegate(JSONObject jsonObject, CDDelegate existing) throws JSONException {
        // Every key is read with getString or getInt, so a record lacking any of them, or holding
        // a non-numeric value in a number field, throws JSONException and yields no entity.
        CDDelegate delegate = new CDDelegate();
        // The same delegateid value fills both the long primary key and the int delegate id, so
        // the two stay in step.
        delegate.setId(jsonObject.getLong("delegateid"));
        delegate.setDelegateId(jsonObject.getInt("delegateid"));
        delegate.setInstanceId(jsonObject.getInt("instanceid"));
        delegate.setFirstName(jsonObject.getString("firstname"));
        delegate.setLastName(jsonObject.getString("lastname"));
        delegate.setCompany(jsonObject.getString("company"));
        delegate.setEmail(jsonObject.getString("email"));
        delegate.setDisplayOrder(jsonObject.getInt("displayorder"));
        delegate.setTimestampUpdated(jsonObject.getInt("timestamp_updated"));

        return delegate;
    }

    @Override
    protected CDDelegate parseEntity(JSONObject jsonObject, CDDelegate existing) throws JSONException {
        return parseDelegate(jsonObject,existing);
    }

    @Override
    protected Set<String> collectFileNames(JSONObject jsonObject) {
        return null;
    }
}
