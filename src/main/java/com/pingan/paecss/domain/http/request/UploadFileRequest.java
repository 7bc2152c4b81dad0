/*
 * Describes an upload to "mobileFileUpload.mdo": a File, plus the entity id and type it is
 * attached to. A FlagResponse is expected back.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.io.File;
import java.util.TreeMap;

public class UploadFileRequest implements BaseRequest<FlagResponse> {

	/**
	 * Unlike entityId and type, this field is not final, so setFile can replace the file after
	 * construction.
	 */
	private File file;
    public File getFile() {
		return file;
	}

	private final String entityId;
    private final String type;
    
    public UploadFileRequest(File file, String entityId, String type) {
		super();
		this.file = file;
		this.entityId = entityId;
		this.type = type;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getEntityId() {
		return entityId;
	}

	public String getType() {
		return type;
	}

	@Override
	public String getApiMethodName() {
		return "mobileFileUpload.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// The file is added through addObjectParam rather than as a string. It is read when this
		// method runs, so any setFile call made earlier decides which file is sent.
		paramUtils.addObjectParam("file", file);
        paramUtils.addStringParam("entityId", entityId);
        paramUtils.addStringParam("type", type);
		return paramUtils.getParamsMap();
	}

}
