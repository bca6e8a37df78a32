/*
 * Supplies a fragment shader that repeats a 0.7-second glitch cycle driven by the iTime uniform.
 * During the first 0.2 seconds of each cycle, the image is zoomed in slightly and its red and
 * green channels are sampled from horizontally offset positions. For the rest of the cycle, the
 * texture is drawn unchanged.
 */
package gpu.filter.effect;

/**
 * RGB分离特效
 */

public class GlitchShaderFilter extends ShaderSourceFilter {
    @Override
    public String getFragmentShader () {
        // The zoom pulls each coordinate 10% toward the centre, so uv.x 0.0 becomes 0.05. The
        // channel offset is t*0.15: at iTime 1.5, t is 0.1, so red samples 0.015 to the right and
        // green 0.015 to the left, while blue stays put and alpha averages the three samples.
        return   "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp float iTime;\n" +
                " \n" +
                " highp float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                " }\n" +
                " void main() {\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float t = mod(iTime,0.7);\n" +
                "     if (t < 0.2) {\n" +
                "         uv.x += (0.5-uv.x)*0.1;\n" +
                "         uv.y += (0.5-uv.y)*0.1;\n" +
                "         highp vec2 uv_r = uv;\n" +
                "         highp vec2 uv_g = uv;\n" +
                "         highp vec2 uv_b = uv;\n" +
                "         uv_r.x += t * 5.0 * 0.03;\n" +
                "         uv_g.x -= t * 5.0 * 0.03;\n" +
                "         highp vec4 colorR = texture2D(inputImageTexture0, uv_r);\n" +
                "         highp vec4 colorG = texture2D(inputImageTexture0, uv_g);\n" +
                "         highp vec4 colorB = texture2D(inputImageTexture0, uv_b);\n" +
                "         gl_FragColor.r = colorR.r;\n" +
                "         gl_FragColor.g = colorG.g;\n" +
                "         gl_FragColor.b = colorB.b;\n" +
                "         gl_FragColor.a = (colorR.a + colorG.a + colorB.a) / 3.0;\n" +
                "     } else {\n" +
                "         gl_FragColor = texture2D(inputImageTexture0,uv);\n" +
                "     }\n" +
                " }\n";
    }
}
