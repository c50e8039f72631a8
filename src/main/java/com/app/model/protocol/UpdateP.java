package com.app.model.protocol;

import java.io.Serializable;

/**
 * 检测更新
 */
public class UpdateP extends BaseProtocol implements Serializable {
  /**
   * The serial id is fixed. Changing a field's type without changing this id makes older
   * serialized copies fail to read.
   */
  private static final long serialVersionUID = 1L;
  public boolean has_new_version; // 是否有新版本 false-无,true-有
  public int id; // 升级版本ID
  public String file_url; // 文件下载地址
  public String version_name; // 版本号
  public String version_code; // 版本编码
  public String feature; // 更新提示语
  /**
   * Only 0 and 1 are described. The initializer presets 0, matching the int default.
   */
  public int force_update; // 强制更新 0-不强制,1-强制
  public String md5;// md5值
  public String platform;//平台
  public String weixin_url;//微信地址
  {
    // md5, platform and weixin_url get no preset here and stay null until set.
    file_url = "";
    version_name = "";
    version_code = "";
    feature = "";
    force_update = 0;
  }
}
