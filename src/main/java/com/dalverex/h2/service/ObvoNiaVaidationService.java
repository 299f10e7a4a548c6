/*
 * Validates stored partner messages of type interactive_form that are not yet validated. Each of
 * these messages that has a form ID gets its validated flag set to whether FormRepository holds
 * that form. All fetched messages are then written back in one transaction, and user settings
 * record that forms are validated for the current app version.
 */
package com.dalverex.h2.service;

import android.app.IntentService;
import android.content.Intent;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.db.DaoProvider;
import com.dalverex.h2.model.partner.MessageDao;
import com.dalverex.h2.model.partner.PartnerMessage;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.FormRepository;
import com.dalverex.h2.util.UserSettings;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ObvoNiaVaidationService extends IntentService {

    public ObvoNiaVaidationService() {
        super("ObvoNiaVaidationService");
    }

    public ObvoNiaVaidationService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            QueryBuilder<PartnerMessage> builder = DaoProvider.getMessageDao().queryBuilder();

            List<PartnerMessage> messages = builder.where(
                    builder.and(
                            MessageDao.Properties.Type.eq("interactive_form"),
                            MessageDao.Properties.Validated.eq(false))).list();


            if (messages.size() != 0) {
                for (PartnerMessage message : messages) {
                    // A message with no form ID keeps its flag unchanged but is still part of the
                    // transaction write.
                    if (message.getFormId() != null) {
                        message.setValidated(Boolean.valueOf(FormRepository.getInstance(H2Application.a().getApplicationContext()).hasForm(message.getFormId())));
                    }
                }

                DaoProvider.getMessageDao().updateInTx(messages);
            }


            // This flag is set even when no message matched, and it is skipped if the query or the
            // update throws.
            UserSettings.setFormsValidated(AppUtils.getAppVersion(this), true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
