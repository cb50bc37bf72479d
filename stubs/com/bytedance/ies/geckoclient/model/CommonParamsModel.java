// Stand-in for the old Gecko client (outside code): a part of the update statistics report. Nothing in the app
// builds or sends that report, so it has no fields here.
package com.bytedance.ies.geckoclient.model;

public class CommonParamsModel {
}
