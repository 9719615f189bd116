#import "Common/ShaderLib/GLSLCompat.glsllib"

uniform sampler2D m_ColorMap;
uniform sampler2D m_AtlasMap;
uniform int m_AtlasTileCount;

varying vec2 texCoord;

void main(){
    // The red byte holds the pixel id as an unsigned byte; id 0 is air and shows what lies behind.
    float id = floor(texture2D(m_ColorMap, texCoord).r * 255.0 + 0.5);
    if (id < 0.5) {
        discard;
    }
    // Tile id spans the whole chunk quad.
    gl_FragColor = texture2D(m_AtlasMap,
            vec2((id + texCoord.x) / float(m_AtlasTileCount), texCoord.y));
}
