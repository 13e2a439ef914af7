package mission;

import android.widget.Toast;

import com.meltara.speech.dialog.LoadingDialog;

import net.ApiCallback;
import net.ApiError;

/** Answer to giving up a mission: the loading dialog closes, then the mission ends or the error shows. */
public class MissionCallback extends ApiCallback<Object> {

    private final MissionManager manager;
    private final LoadingDialog loadingDialog;

    public MissionCallback(MissionManager manager, LoadingDialog loadingDialog) {
        this.manager = manager;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(Object o) {
        loadingDialog.dismiss();
        manager.onGivenUp();
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        loadingDialog.dismiss();
        Toast.makeText(loadingDialog.getContext(), error.message, Toast.LENGTH_SHORT).show();
    }
}
