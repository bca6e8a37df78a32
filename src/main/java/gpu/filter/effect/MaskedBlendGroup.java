/*
 * Builds a filter group in which a mask input and an image input both feed a blend filter, whose
 * result passes through an output filter and on to the group itself. The mask and image inputs are
 * the group's entry points, and the output filter is its exit. setFilterOptions points the mask at
 * a mask.png file inside the options directory.
 */
package gpu.filter.effect;

import com.app.media.gpu.filter.FilterOptions;

import java.io.File;

public class MaskedBlendGroup extends FilterGroup {

    public MaskInputFilter maskFilter = null;


    public MaskedBlendGroup() {

        maskFilter = new MaskInputFilter();
        //建一个遮罩和插入滤镜
        BlendFilter blendFilter = new BlendFilter();
        OutputFilter filter = new OutputFilter();
        ImageInputFilter videoInputFilter = new ImageInputFilter();

        //搭建绘制组合的路径：
        maskFilter.addTarget(blendFilter);
        blendFilter.addTarget(filter);
        videoInputFilter.addTarget(blendFilter);
        filter.addTarget(this);

        //把处理层的位置注册在混合滤镜中
        blendFilter.registerFilterLocation(maskFilter);
        blendFilter.registerFilterLocation(videoInputFilter);

        //把初始化和结束的地方注册在fliter组中
        registerFilter(maskFilter);
        registerFilter(blendFilter);
        registerFilter(filter);
        registerFilter(videoInputFilter);
        addFilter(maskFilter);
        addFilter(blendFilter);
        addFilter(filter);
        addFilter(videoInputFilter);

        registerInitialFilter(maskFilter);
        registerInitialFilter(videoInputFilter);
        registerTerminalFilter(filter);
    }

    /**
     * 为遮罩滤镜传递参数，设置遮罩图片路径
     */
    @Override
    public void setFilterOptions(FilterOptions options) {
        super.setFilterOptions(options);
        // For a directory of /data/fx this yields /data/fx/mask.png. The mask path is set only
        // after the base options have been applied.
        String maskPath = options.directory + File.separator + "mask.png";
        maskFilter.setMaskPath(maskPath);
    }
}
