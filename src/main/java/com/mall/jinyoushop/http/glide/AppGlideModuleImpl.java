/*
 * Configures Glide for the whole app through its annotation-based module.
 */
package com.mall.jinyoushop.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 *    desc   : Glide 全局配置，让 Glide 的注解处理器在这个包里生成 GlideApp
 */
@GlideModule
public final class AppGlideModuleImpl extends AppGlideModule {

    /**
     * Returning false stops Glide from scanning the manifest for meta-data modules, so only
     * annotated modules are loaded.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
