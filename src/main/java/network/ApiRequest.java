package network;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One task wall request as ApiService builds it: path, parameters, files to upload and the type of its data. */
public final class ApiRequest<T> {
    public final String path;
    public final Type dataType;
    public final Map<String, Object> params = new LinkedHashMap<>();
    public final List<File> files = new ArrayList<>();

    public ApiRequest(String path, Type dataType) {
        this.path = path;
        this.dataType = dataType;
    }

    public ApiRequest<T> param(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public ApiRequest<T> files(List<File> list) {
        if (list != null) for (File f : list) if (f != null) files.add(f);
        return this;
    }
}
