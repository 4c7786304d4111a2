/*
 * Checks bill configuration records on save, attaching an error to the record for each broken rule
 * instead of stopping at the first one. A record flagged to create master files must get both a
 * material column and an org column back from MasterfileBillConfigHelper. Then the master-file
 * entry and the track entry go through one shared row check, called with that entry's key and
 * column names. Rows whose source type is "A" must name a source bill field. Each row's target
 * field must also exist as a property of upm_masterfile or upm_movetrack.
 */
package kd.scmc.upm.opplugin.validator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.util.StringUtils;
import kd.scmc.upm.business.MasterfileBillConfigHelper;

/*
*@description 单据配置保存校验器
*/
public class UpmBillConfigSaveValidator extends AbstractValidator {

    @Override
    public void validate() {
        ExtendedDataEntity[] entities = getDataEntities();
        for (ExtendedDataEntity entity : entities) {
            DynamicObject cfg = entity.getDataEntity();
            Boolean iscreate = cfg.getBoolean("iscreate");
            // Only this flag triggers the mapping checks. The entry checks below run for every
            // record.
            if (iscreate) {
                String materialCol = MasterfileBillConfigHelper.getMaterialCol(cfg);
                String orgCol = MasterfileBillConfigHelper.getOrgCol(cfg);
                // Only a null result counts as a missing mapping here.
                if (materialCol == null) {
                    this.addErrorMessage(entity, ResManager.loadKDString("创建主档的单据必须配置物料字段的映射。", "UpmBillConfigSaveValidator_0", "scmc-upm-form", new Object[0]));
                }
                if (orgCol == null) {
                    this.addErrorMessage(entity, ResManager.loadKDString("创建主档的单据必须配置组织字段的映射。", "UpmBillConfigSaveValidator_1", "scmc-upm-form", new Object[0]));
                }
            }

            // Both calls run even after earlier errors, so one save can report several problems
            // together.
            validEntrySrctype(entity,"mainfentry", "mainfsrctype","mainfsrcbillcol");
            validEntrySrctype(entity,"trackentry", "tracksrctype","tracksrcbillcol");
        }
    }

    /**
     * The entrykey decides both the wording of the message and which entity the target field is
     * looked up on. A key other than the two used here produces no errors.
     */
    private void validEntrySrctype(ExtendedDataEntity entity, String entrykey, String srctypeCol,String srcbillCol) {
        DynamicObject cfg = entity.getDataEntity();
        DynamicObjectCollection entries = cfg.getDynamicObjectCollection(entrykey);
        for (DynamicObject entry : entries) {
            // The row's seq is put into the messages so the user can find the bad row.
            Integer seq = entry.getInt("seq");
            String srctype = entry.getString(srctypeCol);

            // "A" is the source-bill-field option, and only that option needs a source-bill field.
            if ("A".equals(srctype)) {
                //来源单字段
                String srcbillVal = entry.getString(srcbillCol);
                // An empty or whitespace-only field name is treated as not filled in.
                if (StringUtils.isBlank(srcbillVal)) {
                    if ("mainfentry".equals(entrykey)) {
                        this.addErrorMessage(entity,
                                String.format(
                                        ResManager.loadKDString(
                                                "主档字段映射第%d 行，选择“源单字段”后，必需填写来源单据字段。",
                                                "UpmBillConfigSaveValidator_2", "scmc-upm-form", new Object[0]),
                                        seq));
                    } else if ("trackentry".equals(entrykey)) {
                        this.addErrorMessage(entity,
                                String.format(
                                        ResManager.loadKDString(
                                                "轨迹字段映射第%d 行，选择了“源单字段”，必需填写来源单据字段。",
                                                "UpmBillConfigSaveValidator_3", "scmc-upm-form", new Object[0]),
                                        seq));
                    }
                }
            }

            if ("mainfentry".equals(entrykey)) {
                String field = entry.getString("mainfcol");
                // The name is checked before the lookup, so a blank field is reported without
                // asking the metadata service.
                if(StringUtils.isBlank(field) || null == MetadataServiceHelper.getDataEntityType("upm_masterfile").findProperty(field)) {
                    // This message fills {0} through loadKDString's arguments, while the others
                    // use String.format with %d.
                    this.addErrorMessage(entity,
                            ResManager.loadKDString(
                                    "主档字段映射的第{0}行记录，主档实体不存在。",
                                    "UpmBillConfigSaveValidator_4", "scmc-upm-form", new Object[]{seq}));
                }
                // The continue skips the track check, which can never match for a master-file row.
                continue;
            }

            if ("trackentry".equals(entrykey)) {
                String field = entry.getString("trackcol");
                // Same rule as for master-file rows, but the field is looked up on the movement
                // track entity.
                if(StringUtils.isBlank(field) || null == MetadataServiceHelper.getDataEntityType("upm_movetrack").findProperty(field)) {
                    this.addErrorMessage(entity,
                            String.format(
                                    ResManager.loadKDString(
                                            "轨迹字段映射第%d行，轨迹实体标识不存在。",
                                            "UpmBillConfigSaveValidator_5", "scmc-upm-form", new Object[0]),
                                    seq));
                }
            }

        }
    }
}
