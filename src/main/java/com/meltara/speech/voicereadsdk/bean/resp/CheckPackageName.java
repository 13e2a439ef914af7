/*
 * Answer carrying a list of package names, which is null when none was set.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

public class CheckPackageName {
    private List<String> packageList;

    public List<String> getPackageList() {
        return packageList;
    }

}
