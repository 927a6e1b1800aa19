// Stand-in backend: image upload; the file is kept in memory and served back at <base>files/<name>.
package stubserver;

class UploadApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("upload/img", r -> {
            if (r.file == null || r.file.length == 0) throw new ApiError("请选择图片");
            String ext = r.fileName != null && r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}")
                    ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
            String name = st.nextId("img") + ext;
            st.files.put(name, r.file);
            return st.base + "files/" + name;
        });
    }
}
