/*
 * Holds one log-upload job: a name, a file path and a list of integers fixed at construction, plus
 * a mutable description. Log.uploadLog sets that description before handing the task to the
 * Uploader.
 */
package ai.dui.sdk.log;

import java.util.List;

public class SalvageTask {
    public String description;
    public final String filePath;
    public final String name;
    public final List<Integer> task;

    public SalvageTask(String name, String filePath, List<Integer> task) {
        this.filePath = filePath;
        this.name = name;
        this.task = task;
    }

    public String getDescription() {
        return description;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getTask() {
        return task;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
