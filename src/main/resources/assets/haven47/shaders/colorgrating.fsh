#version 120

// Etalonnage leger de l'image du monde
uniform sampler2D texSampler;
uniform float time;   // secondes depuis le lancement

varying vec2 texCoord;

void main() {
    vec3 color = texture2D(texSampler, texCoord).rgb;

    // Saturation un peu reduite
    float luma = dot(color, vec3(0.299, 0.587, 0.114));
    color = mix(vec3(luma), color, 0.85);

    // Contraste leger et teinte froide
    color = (color - 0.5) * 1.05 + 0.5;
    color *= vec3(0.97, 1.0, 1.03);

    // Respiration tres lente de la luminosite
    color *= 1.0 + 0.01 * sin(time * 0.5);

    gl_FragColor = vec4(clamp(color, 0.0, 1.0), 1.0);
}
